/*
 * Draws a colored corner badge with rotated text in a square view. The constructor reads styled
 * attributes once, onMeasure asks for a square sized from the text's diagonal or cornerSize, and
 * onDraw builds a path for the chosen corner. onDraw then places the text through drawCornerText
 * or drawOffsetText, which rotate the canvas 45 degrees about the center. The small flag picks a
 * filled triangle; otherwise the badge is a diagonal band as thick as the text height plus twice
 * strokeWidth.
 */
package com.nortator.tvos.appstore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.nortator.tvos.appstore.StyleableAttrs;

public class LabelView extends View {
	
	private Paint textPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
	
	private Paint bgPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
	
	private Path path=new Path();
	
	private String text;// TAG文字内容
	private float textSize;// 字体大小
	private int textColor;// 字体颜色
	private boolean bold;// 字体是否加粗
	private boolean uppercase;// 字体是否转成大写

	private float cornerSize;//角标大小 
	private int bgColor;// 角标背景颜色
	private float strokeWidth;//文字上下的附加宽度，决定角标条带的粗细
	
	private boolean small; //大面积或小面积
	private int gravity;//角标方向
	
	

	public LabelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.gradientAttrs);
		
		text = ta.getString(0);
		textColor = ta.getColor(1, Color.parseColor("#ffffff"));
		textSize = ta.getDimension(2, (int) (11 * getResources().getDisplayMetrics().scaledDensity + 0.5f));
		bold = ta.getBoolean(3, true);
		uppercase = ta.getBoolean(4, true);
		
		// small is read before cornerSize because the cornerSize default depends on it: at density
		// 2 that default is 70 px when small and 100 px otherwise.
		small=ta.getBoolean(9, false);
		
		bgColor = ta.getColor(5, Color.parseColor("#FF4081"));
		cornerSize = ta.getDimension(6, small?(int)(35*getResources().getDisplayMetrics().density+0.5f):(int)(50*getResources().getDisplayMetrics().density+0.5f));
		strokeWidth = ta.getDimension(7, (int)(3.5f*getResources().getDisplayMetrics().density+0.5f));
		
		// onDraw compares gravity with ==, so only the four exact corner pairs draw a badge.
		gravity = ta.getInt(8, Gravity.LEFT | Gravity.TOP);
		
		ta.recycle();
		
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Height serves as the side length; onMeasure requests a height equal to the width.
		int width=getHeight();
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
		textPaint.setFakeBoldText(bold);
		
		bgPaint.setColor(bgColor);
		
		float textHeight = textPaint.descent() - textPaint.ascent();//计算文字高度
		
		//处理绘画区域
		if(small){
			// Small mode fills the right triangle between the chosen corner and the diagonal, with
			// both legs equal to the side.
			if(gravity==(Gravity.LEFT| Gravity.TOP)){
				path.reset();
				path.moveTo(0, 0); //移动画笔到坐标原点
				path.lineTo(0, width);
				path.lineTo(width, 0);
				path.close();
				canvas.drawPath(path, bgPaint);
				drawCornerText(width,-45,canvas,true);
			}else if(gravity==(Gravity.RIGHT|Gravity.TOP)){
				path.reset();
				path.moveTo(width, 0);
				path.lineTo(0, 0);
				path.lineTo(width, width);
				path.close();
				canvas.drawPath(path, bgPaint);
				drawCornerText(width,45,canvas,true);
			}else if(gravity==(Gravity.LEFT|Gravity.BOTTOM)){
				path.reset();
				path.moveTo(0, width);
				path.lineTo(0, 0);
				path.lineTo(width, width);
				path.close();
				canvas.drawPath(path, bgPaint);
				drawCornerText(width,45,canvas,false);
			}else if(gravity==(Gravity.RIGHT|Gravity.BOTTOM)){
				path.reset();
				path.moveTo(width, width);
				path.lineTo(0, width);
				path.lineTo(width,0);
				path.close();
				canvas.drawPath(path, bgPaint);
				drawCornerText(width,-45,canvas,false);
			}
		}else{
			// Example: a text height of 30 and a strokeWidth of 7 give a band 44 px thick, which
			// cuts each edge about 62.2 px from the diagonal's endpoints.
			double radii=(strokeWidth*2+textHeight)*Math.sqrt(2);//条带宽度（附加宽度*2+文字高度）乘以根号2，得到切边在边上的长度
			// Here the band lies along the anti-diagonal on its top-left side. Each corner uses
			// the diagonal that does not touch it, with the band on that corner's side.
			if(gravity==(Gravity.LEFT| Gravity.TOP)){
				path.reset();
				path.moveTo(0, (float) (width-radii));
				path.lineTo(0, width);
				path.lineTo(width, 0);
				path.lineTo((float) (width-radii), 0);
				path.close();
				canvas.drawPath(path, bgPaint);
				drawOffsetText(width,-45,canvas,textHeight,true);
			}else if(gravity==(Gravity.RIGHT|Gravity.TOP)){
				path.reset();
				path.moveTo(0, 0);
				path.lineTo((float) radii, 0);
				path.lineTo(width, (float) (width-radii));
				path.lineTo(width, width);
				path.close();
				canvas.drawPath(path, bgPaint);
				drawOffsetText(width,45,canvas,textHeight,true);
			}else if(gravity==(Gravity.LEFT|Gravity.BOTTOM)){
				path.reset();
				path.moveTo(0, 0);
				path.lineTo(0, (float) radii);
				path.lineTo((float) (width-radii), width);
				path.lineTo(width, width);
				path.close();
				canvas.drawPath(path, bgPaint);
				drawOffsetText(width,45,canvas,textHeight,false);
			}else if(gravity==(Gravity.RIGHT|Gravity.BOTTOM)){
				path.reset();
				path.moveTo(0, width);
				path.lineTo((float) radii, width);
				path.lineTo(width, (float) radii);
				path.lineTo(width, 0);
				path.close();
				canvas.drawPath(path, bgPaint);
				drawOffsetText(width,-45,canvas,textHeight,false);
			}
		}
	}
	

	/**
	 * After the rotation, the band's diagonal edge runs horizontally through the center. The
	 * baseline first centers the text on that line, then shifts it half a band thickness up for
	 * top corners or down for bottom ones, which centers it in the band.
	 */
	private void drawOffsetText(int width,float degrees,Canvas canvas,float textHeight,boolean top){
		canvas.save();
		canvas.rotate(degrees, width/2f, width/2f);
		
		float textCY;
		if(top){
			textCY=width/2-(textPaint.descent() + textPaint.ascent()) / 2+-(strokeWidth*2+textHeight)/2;
		}else{
			textCY=width/2-(textPaint.descent() + textPaint.ascent()) / 2+(strokeWidth*2+textHeight)/2;
		}
		
		// x is the middle of the area inside the left and right padding; null text draws as an
		// empty string.
		canvas.drawText(text == null ? "" : (uppercase ? text.toUpperCase() : text), getPaddingLeft()+(width-getPaddingLeft()-getPaddingRight())/2, textCY, textPaint);

		canvas.restore();
	}
	
	
	/**
	 * Same rotation as drawOffsetText, but the text is shifted a quarter of the side from the
	 * center: a 100 px side puts its middle 25 px above or below the center in the rotated frame.
	 */
	private void drawCornerText(int width,float degrees,Canvas canvas,boolean top){
		canvas.save();
		canvas.rotate(degrees, width/2f, width/2f);
		
		float textCY;
		if(top){
			textCY=width/2-(textPaint.descent() + textPaint.ascent()) / 2+(-width/4);
		}else{
			textCY=width/2-(textPaint.descent() + textPaint.ascent()) / 2+(width/4);
		}
		
		canvas.drawText(text == null ? "" : (uppercase ? text.toUpperCase() : text), getPaddingLeft()+(width-getPaddingLeft()-getPaddingRight())/2, textCY, textPaint);

		canvas.restore();
	}
	

	/**
	 * An exact width is kept as is. Otherwise the padded text width times √2 is capped by any
	 * AT_MOST limit, then raised to at least cornerSize. Example: text 60 px wide gives 84, an
	 * AT_MOST of 70 cuts it to 70, and a cornerSize of 100 makes it 100, past the limit. Height
	 * copies width.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measureWidth, measureHeight;
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		if (widthMode == MeasureSpec.EXACTLY) {
			measureWidth = widthSize;
		} else {
			int textwidth = getPaddingLeft() + getPaddingRight();// 左右内边距
			/** 宽度还是要算上字的宽度的,否则文字显示不全*/
			textPaint.setColor(textColor);
			textPaint.setTextSize(textSize);
			textwidth += (int) textPaint.measureText("" + text);

			measureWidth=(int) (textwidth*Math.sqrt(2)); //勾股定理求出对角线距离

			if (widthMode == MeasureSpec.AT_MOST) {
				measureWidth = Math.min(measureWidth, widthSize);  //取布局大小中较小的
			}
			measureWidth = Math.max((int) cornerSize, measureWidth);
		}
		measureHeight = measureWidth;
		
		setMeasuredDimension(measureWidth, measureHeight);
	}

}
