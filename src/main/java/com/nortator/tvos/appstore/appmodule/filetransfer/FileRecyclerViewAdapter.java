/*
 * Binds a list of File objects to focusable rows. Each row shows the file name, an icon chosen by
 * MIME type, and either a formatted size or a duration. Images load by path, APKs show their own
 * icon, audio shows album art, video gets an asynchronously loaded thumbnail, and anything else
 * gets the launcher icon. Position 0 takes focus on its first bind, and setItemSelectedPositon
 * makes a chosen row take focus when it is rebound. setOnItemListener must be called before rows
 * are created, because each FileViewHolder captures the listener at creation.
 */
package com.nortator.tvos.appstore.appmodule.filetransfer;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortator.tvos.appstore.R;
import com.nortator.tvos.appstore.application.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileRecyclerViewAdapter extends RecyclerView.Adapter<FileViewHolder> {

	/**
	 * The constructor replaces this with the caller's list, held by reference and possibly null.
	 * getItemCount and onBindViewHolder both allow for null.
	 */
	private List<File> mList = new ArrayList<File>();
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * -1 means no row is selected and matches no position.
	 */
	private int index = -1;
	private MyItemListener mItemListener;
	private MyVideoThumbLoader mVideoThumbLoader;
	/**
	 * Cleared after the first focus request, so position 0 grabs focus only once.
	 */
	private boolean firstFlag = true;
	
	public FileRecyclerViewAdapter(Context context,List<File> list) {
		mContext = context;
		mList = list;
		mInflater = LayoutInflater.from(mContext);
		mVideoThumbLoader = new MyVideoThumbLoader();
    }
	
    @Override
    public int getItemCount() {
    	
       if(mList == null)
       {
    	   return 0;
       }
       return mList.size();
    }

    /**
     * Reads an uninstalled APK's package info. Setting sourceDir and publicSourceDir to the file
     * lets loadIcon read the icon from that archive. Returns null for an empty path, a missing
     * file or an unparsable archive.
     */
    private Drawable getApkIcon(Context context,String apkPath) {
        Drawable dest = null;
        if (TextUtils.isEmpty(apkPath)) {
            return dest;
        }
        File df = new File(apkPath);
        if (!df.exists()) {
            return dest;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (null != pi) {
            ApplicationInfo ai = pi.applicationInfo;
            ai.sourceDir = apkPath;
            ai.publicSourceDir = apkPath;
            dest = ai.loadIcon(pm);
            return dest;
        }
        return dest;
    }
    
    /**
     * Runs two queries. The first finds the media row whose DATA equals the path and takes its
     * ALBUM_ID. The second reads ALBUM_ART from that album's URI. Only the first match is used,
     * and the result is null when there is no match or no art.
     */
    private String getAlbumArt(Context context, String _data) {  
        String album_art = null;  
        ContentResolver cr = context.getContentResolver();  
        int audio_id;  
        String selection = MediaStore.Audio.Media.DATA + "=?";  
        String[] selectionArgs = {_data};  
        String sortOrder = MediaStore.Audio.Media.TITLE_KEY;  
        Cursor cur = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, sortOrder);  
        if (cur != null) {  
            if (cur.moveToFirst()) {  
                audio_id = cur.getInt(cur.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));  
                Cursor thumb = cr.query(Uri.parse("content://media/external/audio/albums/" + Integer.toString(audio_id)), new String[]{MediaStore.Audio.Albums.ALBUM_ART}, null, null, null);  
                if (thumb.getCount() > 0 && thumb.getColumnCount() > 0) {  
                    // The cursor starts before the first row, so one moveToNext lands on row 0.
                    thumb.moveToNext();  
                    album_art = thumb.getString(0);  
                }  
                thumb.close();  
            }  
            cur.close();  
        }  
        return album_art;  
    }
    
    @Override
    public void onBindViewHolder(FileViewHolder viewHolder, int position) {
    	
    	
    	// Positions beyond the list skip content binding, but the focus logic below still runs for
    	// them.
    	if(mList != null && position < mList.size()){
    	
    	File file = mList.get(position);
    	
    	String fileType = CommonUtils.getMimeType(file.getName());
    	
    	viewHolder.nameTV.setText(file.getName());
    	viewHolder.iconIV.setTag(file.getPath());
    	
    	// Comparisons are exact, so any MIME string other than these four falls to the final
    	// branch.
    	if(fileType.equals("image/*")){
    		viewHolder.iconIV.showImage("file://"+file.getPath());
    		viewHolder.otherTV.setText( CommonUtils.formatFileSize(file.length()));
    	}
    	else if(fileType.equals("application/vnd.android.package-archive"))//安装包
    	{
    		 Drawable apkIcon = getApkIcon(mContext, file.getPath());
    	     if (null != apkIcon ){
    	    	 viewHolder.iconIV.setImageDrawable(apkIcon);
             }
    	     else
    	     {
    	    	viewHolder.iconIV.setImageResource(R.drawable.file_type_apk); 
    	     }
    	   
    	    viewHolder.otherTV.setText( CommonUtils.formatFileSize(file.length()));
    		
    	}
    	else if(fileType.equals("audio/*"))//音频文件
    	{
    		Bitmap bitmap = null;
    		
    		String path= getAlbumArt(mContext,file.getPath()); 

    		// Album art is used only when its file exists and decodes. Otherwise the music
    		// placeholder is shown.
    		if(path != null && (new File(path)).exists()==true)
    		{
    			bitmap = BitmapFactory.decodeFile(path); 
    			if(bitmap!=null)
    			{
    				Drawable d = new BitmapDrawable(bitmap);
        			viewHolder.iconIV.setImageDrawable(d);
    			}
    			else
    			{
    				viewHolder.iconIV.setImageResource(R.drawable.file_type_music); 
    			}
    			
    			
    		}
    		else
    		{
    			
    			viewHolder.iconIV.setImageResource(R.drawable.file_type_music); 
    		}
    		
    		String length = CommonUtils.extractVideoDuration(file.getPath());
    		// "0" means no duration was found, so the size is shown instead. Any other value is
    		// parsed as a long for formatDuration.
    		if(length.equals("0"))
    		{
    			viewHolder.otherTV.setText( CommonUtils.formatFileSize(file.length()));
    		}
    		else
    		{
    			viewHolder.otherTV.setText(CommonUtils.formatDuration(Long.valueOf(length)));
    		}
    		
    	}
    	else if(fileType.equals("video/*"))
    	{
    		// The thumbnail arrives later on iconIV, while the text below is set right away.
    		mVideoThumbLoader.showThumbByAsynctack(file.getPath(),viewHolder.iconIV);
    		String length = CommonUtils.extractVideoDuration(file.getPath());
    		if(length.equals("0"))
    		{
    			viewHolder.otherTV.setText( CommonUtils.formatFileSize(file.length()));
    		}
    		else
    		{
    			viewHolder.otherTV.setText(CommonUtils.formatDuration(Long.valueOf(length)));
    		}
    	}
    	else
    	{
    		viewHolder.iconIV.setImageResource(R.drawable.ic_launcher); 
    		viewHolder.otherTV.setText( CommonUtils.formatFileSize(file.length()));
    	}
    	}
    	
    	// Without firstFlag, position 0 would pull focus back every time it rebinds while
    	// scrolling.
    	if(position == 0 && firstFlag){

        	viewHolder.mainRL.requestFocus();
        	firstFlag = false;
        }
    	
    	// The selected row requests focus on every rebind, so it keeps focus after refreshes.
    	if(position == index){
        	viewHolder.mainRL.requestFocus();
        }
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup container, int position) {
        
    	View rootView = mInflater.inflate(R.layout.filetransfer_recyclerview_item, container, false);
        // The listener is captured now, so rows created before setOnItemListener keep a null
        // listener.
        FileViewHolder viewHolder = new FileViewHolder(rootView,mItemListener);
        return viewHolder;
    }
    
    public void setItemSelectedPositon(int position)
    {
    	// notifyItemChanged makes RecyclerView rebind this row, which reaches the focus request in
    	// onBindViewHolder. The previously selected row is not notified.
    	index = position;
    	notifyItemChanged(index);
    }
    
    public void setOnItemListener(MyItemListener itemListener){
    	this.mItemListener = itemListener;
    }
}
