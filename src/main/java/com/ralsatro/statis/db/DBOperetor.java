/*
 * Stores analytics events in five SQLite tables and reads them back in capped batches. A single
 * shared instance, built by getInstance, opens one writable database handle, and every method uses
 * it; most public methods are synchronized on that instance, so calls from different threads run
 * one at a time. Events come in through saveEvents or saveEvent, which pick a per-table insert
 * method by the event's runtime type. They go out through selectEvents, which fills a batch from
 * the tables in a fixed priority order. Handled rows are removed one by one by _id through
 * deleteEvents, while deleteOutDate prunes by age and the clear methods empty whole tables.
 */
package com.ralsatro.statis.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralsatro.statis.event.CrashEvent;
import com.ralsatro.statis.event.CustomEvent;
import com.ralsatro.statis.event.Event;
import com.ralsatro.statis.event.RedirectEvent;
import com.ralsatro.statis.event.StartupDurationEvent;
import com.ralsatro.statis.event.StartupEvent;
import com.ralsatro.statis.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Singleton wrapper around one SQLiteDatabase in which each event class has its own table:
 * StartupEvent maps to startups, StartupDurationEvent to startupdurs, CustomEvent to cevent,
 * CrashEvent to crashLogs and RedirectEvent to redirect.
 */
public class DBOperetor {
	/**
	 * Each select query starts at offset 0 and binds the batch size as its only argument, so
	 * "limit 0,?" with a size of 20 returns at most 20 rows. There is no ORDER BY, so SQLite
	 * decides which rows come back first.
	 */
	private static final String SQL_SELECT_STARTUPDURS = "select * FROM startupdurs  limit 0,?";
	private static final String SQL_SELECT_STARTUPS = "select * FROM startups limit 0,?";
	private static final String SQL_SELECT_CEVENTS = "select * FROM cevent limit 0,?";
    private static final String SQL_SELECT_CRASHLOGS="select * FROM crashLogs limit 0,?";
	private static final String SQL_SELECT_REDIRECT_EVENTS = "select * FROM redirect limit 0,?";
	
    /**
     * The clear statements have no WHERE clause, so each one removes every row of its table.
     */
    private static final String SQL_CLEAR_CEVENTS = "delete FROM cevent";
    private static final String SQL_CLEAR_CRASHLOGS = "delete FROM crashLogs";
    private static final String SQL_CLEAR_STARTUPDURS = "delete FROM startupdurs";
    private static final String SQL_CLEAR_STARTUPS = "delete FROM startups";
    private static final String SQL_CLEAR_REDIRECT_EVENTS = "delete FROM redirect";
    /**
     * Shared instance handed out by getInstance. close sets it back to null, so the next
     * getInstance call builds a fresh instance and reopens the database.
     */
    private static DBOperetor mDBOperetor;
    /**
     * Writable handle used by every method. It stays null when both open attempts in the
     * constructor fail, and it becomes null after close. Methods that touch it inside a try block
     * then log or print the resulting exception and return 0 or null instead of crashing.
     */
    private SQLiteDatabase db;

    /**
     * Synchronized on the class, so two threads cannot each create an instance. Only the Context
     * of the call that creates the instance is used to build the helper; later contexts are
     * ignored until close resets the singleton.
     */
    public static synchronized DBOperetor getInstance(Context context) {
        if (mDBOperetor == null) {
            mDBOperetor = new DBOperetor(context);
        }
        return mDBOperetor;
    }


    /**
     * Opens the database through DBHelper. If that throws, resetDb is asked to recreate the
     * database and a new helper tries once more. A second failure is only printed, which leaves db
     * null.
     */
    private DBOperetor(Context context) {
        DBHelper helper = new DBHelper(context);
        try {
            db = helper.getWritableDatabase();
        } catch (Exception e) {
            // the database could not be opened: recreate it and try once more
            helper.resetDb(context);
            helper = new DBHelper(context);
            try {
                db = helper.getWritableDatabase();
            } catch (Exception ex) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Wraps all inserts in one transaction so the batch is written in a single commit. Each
     * per-table insert catches its own exceptions, so a row SQLite rejects is logged while the
     * rest still commit. Only an exception that escapes saveEvent, such as the
     * IllegalArgumentException for an unsupported type or a null element, skips
     * setTransactionSuccessful and rolls back the whole batch.
     */
    public synchronized void saveEvents(List<Event> events) {
        if (db != null) {
            try {
                db.beginTransaction();
                for (Event event : events) {
                    saveEvent(event);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Logger.e("updateEvents: " + e.toString());
            } finally {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    Logger.e("updateEvents: " + e.toString());
                }
            }
        } else {
            Logger.e("unable to open database");
        }
    }

    /**
     * Dispatches on the runtime class, and the first matching branch wins. Any other type throws
     * IllegalArgumentException, and a null event throws NullPointerException from
     * event.toString().
     */
    public synchronized void saveEvent(Event event) {
        if (event instanceof StartupEvent) {
            saveStartupEvent(event);
        } else if (event instanceof CrashEvent) {
            saveCrashEvent((CrashEvent) event);
        } else if (event instanceof StartupDurationEvent) {
            saveStartupDurEvent((StartupDurationEvent) event);
        } else if (event instanceof CustomEvent) {
            saveCustomEvent((CustomEvent) event);
        } else {
            if (event instanceof RedirectEvent) {
                saveRedirectEvent((RedirectEvent) event);
            } else {
                throw new IllegalArgumentException("invaliude event" + event.toString());
            }
        }
    }

    /**
     * Unpacks the crash event's fields into the column-level saveCrashLog and ignores the row id
     * it returns.
     */
    public synchronized void saveCrashEvent(CrashEvent crashEvent) {
        saveCrashLog(crashEvent.getId(), crashEvent.getUid(), crashEvent.getSessionID(), crashEvent.getDeviceTime(), crashEvent.getExceptionName(),
                crashEvent.getExceptionStack());
    }

    /**
     * Takes a plain Event because saveStartups needs only fields that every Event exposes.
     */
    public synchronized void saveStartupEvent(Event startupEvent) {
        saveStartups(startupEvent.getId(), startupEvent.getDeviceTime(), startupEvent.getProofTime(), startupEvent.getSessionID(), startupEvent.getUid());
    }

    public synchronized void saveStartupDurEvent(StartupDurationEvent startupDurEvent) {
	    // update the row of the same session, insert a new one if none was updated
	    long id = updateStartupDur(startupDurEvent.getId(),startupDurEvent.getDeviceTime(),startupDurEvent.getProofTime(),startupDurEvent.getSessionID(),startupDurEvent.getStayTime());
	    // updateStartupDur returns the number of rows changed, not a row id. A result of 0 means
	    // no row had this sessionID, or the update threw, so a new row is inserted, this time with
	    // the uid. Example: the first duration event for session "s1" updates nothing and inserts
	    // a row; a later one for "s1" overwrites the times and stayTime of that row, so
	    // startupdurs keeps one row per session.
	    if(id==0) {
		    insertStartupDur(startupDurEvent.getId(),startupDurEvent.getDeviceTime(),startupDurEvent.getProofTime(),startupDurEvent.getSessionID(),startupDurEvent.getStayTime(),startupDurEvent.getUid());
	    }
    }

    /**
     * The custom event's perEventID goes into the preEventName parameter and its duration into
     * time.
     */
    public synchronized void saveCustomEvent(CustomEvent customEvent) {
        saveCEvent(customEvent.getId(), customEvent.getUid(), customEvent.getDeviceTime(), customEvent.getProofTime(), customEvent.getSessionID(), customEvent.getEventID(), customEvent
                .getExtraParameter(), customEvent.getDuration(), customEvent.getPerEventID(), customEvent.getCount());
    }

    /**
     * Writes the throwable's stack trace into an in-memory buffer, then stores it with
     * thr.toString() as the exception name and a newly generated random UUID string as the uid. If
     * building or saving the row throws, the original throwable is printed to standard error
     * instead.
     */
    public synchronized void saveCrashLog(long _id, String sessionID, long deviceTime, Throwable thr) {
        ByteArrayOutputStream baos;
        PrintStream ps = null;
        try {
            baos = new ByteArrayOutputStream();
            ps = new PrintStream(baos);
            thr.printStackTrace(ps);
            baos.toString();
            saveCrashLog(_id, UUID.randomUUID().toString(), sessionID, deviceTime, thr.toString(), baos.toString());
        } catch (Exception ex) {
            thr.printStackTrace();
        } finally {
            // ps is null only if creating the stream failed; closing it also closes the byte
            // buffer under it.
            if (ps != null) {
                ps.close();
            }
        }
    }

    /**
     * Inserts one crashLogs row using the caller's _id rather than one chosen by SQLite.
     * SQLiteDatabase.insert returns the new row id, or -1 when SQLite rejects the row. The method
     * returns 0 if an exception is thrown before insert returns, for example when db is null.
     */
    public synchronized long saveCrashLog(long _id, String uid, String sessionID, long deviceTime, String exceptionName,
                                final String exceptionStack) {
        ContentValues v;
        long rowid = 0;
        try {
            v = new ContentValues();
            v.put("_id", _id);
            v.put("sessionID", sessionID);
            v.put("exceptionName", exceptionName);
            v.put("exceptionStack", exceptionStack);
            v.put("deviceTime", deviceTime);
            v.put("uid", uid);

            rowid = db.insert("crashLogs", null, v);
            Logger.i("saveCrashLog ："+v.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("saveCrashLog: "+e.toString());
        }
        return rowid;
    }

    /**
     * Passes the insert result through unchanged, so callers see the row id on success and -1 or 0
     * on failure.
     */
    public synchronized long saveRedirectEvent(RedirectEvent redirectEvent) {
        return saveRedirectEvent(redirectEvent.getId(), redirectEvent.getUid(), redirectEvent.getDeviceTime(), redirectEvent.getProofTime(), redirectEvent.getSessionID(),
                redirectEvent.getPageName(), redirectEvent.getType(), redirectEvent.getStayTime(), redirectEvent.getPerPageName());
    }

    /**
     * Builds one redirect row whose _id comes from the event, so it carries the same id that
     * updateRedirectEvent and deleteRedirectById later match on. Returns the new row id, -1 if
     * rejected, or 0 if an exception was thrown.
     */
    public synchronized long saveRedirectEvent(long id, String uid, long deviceTime, long proofTime, String sessionID, String pageName, int type, long stayTime,
                                  String perPageName) {
        ContentValues values;
        long rowid = 0;
        try {
            values = new ContentValues();
            values.put("_id", id);
            values.put("deviceTime", deviceTime);
            values.put("proofTime", proofTime);
            values.put("sessionID", sessionID);
            values.put("pageName", pageName);
            values.put("type", type);
            values.put("stayTime", stayTime);
            values.put("perPageName", perPageName);
            values.put("uid", uid);

            rowid = db.insert("redirect", null, values);
            Logger.i("saveRedirectEvent ："+values.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("saveRedirectEvent: "+e.toString());
        }

        return rowid;
    }

    /**
     * Same pattern for the cevent table: time is stored in the duration column and preEventName in
     * perEventID. Returns the new row id, -1 if rejected, or 0 if an exception was thrown.
     */
    public synchronized long saveCEvent(long _id, String uid, long deviceTime, long proofTime, String sessionID, String eventID, String extraParam,
                              long time, String preEventName, int count) {
        ContentValues values;
        long rowid = 0;
        try {
            values = new ContentValues();
            values.put("_id", _id);
            values.put("deviceTime", deviceTime);
            values.put("proofTime", proofTime);
            values.put("sessionID", sessionID);
            values.put("eventID", eventID);
            values.put("extraParameter", extraParam);
            values.put("duration", time);
            values.put("perEventID", preEventName);
            values.put("count", count);
            values.put("uid", uid);
            rowid = db.insert("cevent", null, values);
            Logger.i("saveCustomEvet ："+values.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("saveCEvent: "+e.toString());
        }
        return rowid;
    }

    /**
     * Inserts one startups row, which holds only the id, the two timestamps, the session and the
     * uid. Returns the new row id, -1 if rejected, or 0 on an exception.
     */
    public synchronized long saveStartups(long _id, long deviceTime, long proofTime, String sessionID, String uid) {
        ContentValues values;
        long rowid = 0;
        try {
            values = new ContentValues();
            values.put("_id", _id);
            values.put("deviceTime", deviceTime);
            values.put("proofTime", proofTime);
            values.put("sessionID", sessionID);
            values.put("uid", uid);

            rowid = db.insert("startups", null, values);
            Logger.i("saveStartups: "+values.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("saveStartups: "+e.toString());
        }
        return rowid;
    }

    /**
     * Matches on sessionID, not _id, and returns how many rows changed. Because _id is also in the
     * values, the matched row's _id is overwritten with the event's id. uid is not included, so
     * the stored uid is kept.
     */
    public synchronized long updateStartupDur(long _id, long deviceTime, long proofTime, String sessionID, long stayTime) {
        ContentValues values;
        long rowid = 0;
        try {
            values = new ContentValues();
            values.put("_id", _id);
            values.put("deviceTime", deviceTime);
            values.put("proofTime", proofTime);
            values.put("sessionID", sessionID);
            values.put("stayTime", stayTime);

            rowid = db.update("startupdurs", values, "sessionID = ?", new String[]{sessionID});
            Logger.i("updateStartupDur ："+values.toString());
        } catch (Exception e) {
            Logger.e("updateStartupDur: "+e.toString());
        }
        return rowid;
    }

    /**
     * Null-safe front end: a null event returns 0 without touching the database. uid is not passed
     * on, so an update never changes a stored uid.
     */
    public synchronized long updateCEvent(CustomEvent event) {
        long rowid = 0;
        if (event != null) {
            rowid = updateCEvent(event.getId(), event.getDeviceTime(), event.getProofTime(), event.getSessionID(), event.getEventID(), event.getExtraParameter(),
                    event.getDuration(), event.getPerEventID(), event.getCount());
        }
        return rowid;
    }

    /**
     * Rewrites every cevent column except uid in the row whose _id matches, and returns the number
     * of rows changed; 0 means no such row or a thrown exception. _id is bound as its decimal
     * string, so 42 is matched as "42".
     */
    public synchronized long updateCEvent(long _id, long deviceTime, long proofTime, String sessionID, String eventID, String extraParam, long time,
                                String preEventName, int count) {
        ContentValues values;
        long rowid = 0;
        try {
            values = new ContentValues();
            values.put("_id", _id);
            values.put("deviceTime", deviceTime);
            values.put("proofTime", proofTime);
            values.put("sessionID", sessionID);
            values.put("eventID", eventID);
            values.put("extraParameter", extraParam);
            values.put("duration", time);
            values.put("perEventID", preEventName);
            values.put("count", count);

            rowid = db.update("cevent", values, "_id = ?", new String[]{_id + ""});
            Logger.i("updateCEvent ："+values.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("updateCEvent: "+e.toString());
        }
        return rowid;
    }

    /**
     * Null-safe front end. Only _id, deviceTime, exceptionName and exceptionStack are rewritten;
     * sessionID and uid stay as stored.
     */
    public synchronized long updateCrashLog(CrashEvent event) {
        long rowid = 0;
        if (event != null) {
            rowid = updateCrashLog(event.getId(), event.getDeviceTime(), event.getExceptionName(), event.getExceptionStack());
        }
        return rowid;
    }

    /**
     * Returns the count of crashLogs rows whose _id matched, or 0 when none matched or the update
     * threw.
     */
    public synchronized long updateCrashLog(long _id, long deviceTime, String exceptionName, String exceptionStack) {
        ContentValues values;
        long rowid = 0;
        try {
            values = new ContentValues();
            values.put("_id", _id);
            values.put("exceptionName", exceptionName);
            values.put("exceptionStack", exceptionStack);
            values.put("deviceTime", deviceTime);

            rowid = db.update("crashLogs", values, "_id = ?", new String[]{_id + ""});
            Logger.i("updateCrashLog ："+values.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("updateCrashLog: "+e.toString());
        }
        return rowid;
    }

    /**
     * Picks the update method for the event's type and returns its changed-row count. A
     * StartupEvent, a null event or any other type falls through and returns 0 without touching
     * the database. A StartupDurationEvent is matched by sessionID rather than _id.
     */
    public synchronized long updateEvent(Event event) {
        long eventID = 0;
        if (event instanceof CustomEvent) {
            eventID = updateCEvent((CustomEvent) event);
        } else if (event instanceof CrashEvent) {
            eventID = updateCrashLog((CrashEvent) event);
        } else if (event instanceof RedirectEvent) {
            eventID = updateRedirectEvent((RedirectEvent) event);
        } else if (event instanceof StartupDurationEvent) {
            eventID = updateStartupDurEvent((StartupDurationEvent) event);
        }
        return eventID;
    }

    /**
     * Update only: unlike saveStartupDurEvent, it never inserts when no row exists for the
     * session.
     */
    public synchronized long updateStartupDurEvent(StartupDurationEvent startupDurEvents) {
        long rowid = 0;
        if (startupDurEvents != null) {
            rowid = updateStartupDur(startupDurEvents.getId(), startupDurEvents.getDeviceTime(),startupDurEvents.getProofTime(),startupDurEvents.getSessionID(),startupDurEvents.getStayTime());
        }
        return rowid;
    }

    /**
     * Null-safe front end over the column-level update; a null event returns 0.
     */
    public synchronized long updateRedirectEvent(RedirectEvent redirectEvent) {
        long rowid = 0;
        if (redirectEvent != null) {
            rowid = updateRedirectEvent(redirectEvent.getId(), redirectEvent.getDeviceTime(), redirectEvent.getProofTime(), redirectEvent.getSessionID(),
                    redirectEvent.getPageName(), redirectEvent.getType(), redirectEvent.getStayTime(), redirectEvent.getPerPageName());
        }
        return rowid;
    }

    /**
     * Rewrites all redirect columns except uid in the row with this _id, and returns the
     * changed-row count.
     */
    public synchronized long updateRedirectEvent(long _id, long deviceTime, long proofTime, String sessionID, String pageName, int type, long stayTime,
                                   String perPageName) {
        ContentValues values;
        long rowid = 0;
        try {
            values = new ContentValues();
            values.put("_id", _id);
            values.put("deviceTime", deviceTime);
            values.put("proofTime", proofTime);
            values.put("sessionID", sessionID);
            values.put("pageName", pageName);
            values.put("type", type);
            values.put("stayTime", stayTime);
            values.put("perPageName", perPageName);

            rowid = db.update("redirect", values, "_id = ?", new String[]{_id + ""});
            Logger.i("updateRedirectEvent ："+values.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("updateRedirectEvent: "+e.toString());
        }
        return rowid;
    }

    /**
     * Runs updateEvent for each event inside one transaction. The per-type update methods catch
     * their own exceptions, so one failed row does not roll back the others. An exception outside
     * them, such as from a null list, skips setTransactionSuccessful and nothing is committed.
     * With db null, the exception from beginTransaction is logged and the failure in
     * endTransaction is ignored.
     */
    public synchronized long updateEvents(List<Event> events) {
        long eventID = 0;
        try {
            db.beginTransaction();
            for (Event ev : events) {
                updateEvent(ev);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
        	Logger.e("updateEvents: " + e.toString());
        } finally {
            try {
                db.endTransaction();
            } catch (Exception e) {
            }
        }
        return eventID;
    }

    /**
     * The insert half of saveStartupDurEvent, and the only write to startupdurs that sets uid.
     */
    public synchronized long insertStartupDur(long _id, long deviceTime, long proofTime,
    		String sessionID, long stayTime,String uid) {
    	ContentValues values;
    	long rowid = 0;
    	try {
    		values = new ContentValues();
    		values.put("_id", _id);
    		values.put("deviceTime", deviceTime);
    		values.put("proofTime", proofTime);
    		values.put("sessionID", sessionID);
    		values.put("stayTime", stayTime);
    		values.put("uid", uid);
    		
		    rowid = db.insert("startupdurs", null, values);
		    Logger.i("insertStartupDur ："+values.toString());
    	} catch (Exception e) {
    		e.printStackTrace();
    		Logger.e("insertStartupDur: "+e.toString());
    	}
    	return rowid;
    }

    /**
     * Closes the handle and drops the shared instance, so the next getInstance call reopens the
     * database. Code still holding this instance afterwards sees a null db and gets 0 or null
     * results.
     */
    public void close() {
        try {
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("close: "+e.toString());
        }
        db = null;
        mDBOperetor = null;
    }

    /**
     * Reads up to size redirect rows into events. Returns null, not an empty list, when the table
     * is empty or the query throws, so callers must check for null as selectEvents does.
     */
    public synchronized List<RedirectEvent> selectRedirectEvents(int size) {
        List<RedirectEvent> redirects = null;
        RedirectEvent event = null;
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(SQL_SELECT_REDIRECT_EVENTS, new String[]{String.valueOf(size)});
            if (cursor.moveToFirst()) {
                // Column positions are looked up once, on the first row, and reused for every
                // later row of the cursor.
                final int idIndex = cursor.getColumnIndex("_id");
                final int deviceTimeIndex = cursor.getColumnIndex("deviceTime");
                final int proofTimeIndex = cursor.getColumnIndex("proofTime");
                final int sessionIDIndex = cursor.getColumnIndex("sessionID");
                final int pageNameIndex = cursor.getColumnIndex("pageName");
                final int typeIndex = cursor.getColumnIndex("type");
                final int stayTimeIndex = cursor.getColumnIndex("stayTime");
                final int perPageNameIndex = cursor.getColumnIndex("perPageName");
                final int uidIndex = cursor.getColumnIndex("uid");
                redirects = new ArrayList<RedirectEvent>();
                do {
                    event = new RedirectEvent();
                    event.setId(cursor.getLong(idIndex));
                    event.setDeviceTime(cursor.getLong(deviceTimeIndex));
                    event.setProofTime(cursor.getLong(proofTimeIndex));
                    event.setSessionID(cursor.getString(sessionIDIndex));
                    event.setPageName(cursor.getString(pageNameIndex));
                    event.setType(cursor.getInt(typeIndex));
                    event.setStayTime(cursor.getLong(stayTimeIndex));
                    event.setPerPageName(cursor.getString(perPageNameIndex));
                    event.setUid(cursor.getString(uidIndex));
                    redirects.add(event);
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including when mapping a row throws; rows mapped
            // before that failure are still returned.
            if (cursor != null) {
                cursor.close();
            }
        }
        return redirects;
    }


    /**
     * Fills one batch of at most size events. Each table is asked only for the room still left, in
     * this fixed order: crash logs, startups, startup durations (only when selectAppDuration is
     * true), custom events, then redirects. Example: size 10, with 3 crash rows, 4 startup rows
     * and selectAppDuration false, asks cevent for 3; if it returns 3, the redirect query is
     * skipped. Always returns a list, which may be empty.
     */
    public synchronized List<Event> selectEvents(int size, boolean selectAppDuration) {
        List<Event> events = new ArrayList<Event>();
        int selectSize = size;
        List<CrashEvent> crash = selectCrashLogs(selectSize);
        if (crash != null) {
            events.addAll(crash);
        }
        // The remaining room is recomputed after each table, so later tables get only the leftover
        // capacity. With a size of 0 or less, only the crash query runs.
        selectSize = size - events.size();
        if (selectSize > 0) {
            List<StartupEvent> starts = selectStartups(selectSize);
            if (starts != null) {
            	events.addAll(starts);
            }
        }
        selectSize = size - events.size();
        if (selectSize > 0 && selectAppDuration) {
        	List<StartupDurationEvent> stays = selectStartupDurs(selectSize);
        	if (stays != null) {
        		events.addAll(stays);
        	}
        }
        selectSize = size - events.size();
        if (selectSize > 0) {
            List<CustomEvent> cevents = selectCevents(selectSize);
            if (cevents != null) {
                events.addAll(cevents);
            }
        }
        selectSize = size - events.size();
        if (selectSize > 0) {
            List<RedirectEvent> redirects = selectRedirectEvents(selectSize);
            if (redirects != null) {
                events.addAll(redirects);
            }
        }
        return events;
    }


    /**
     * Maps up to size cevent rows, returning null when there are none or the query fails, like
     * selectRedirectEvents.
     */
    public synchronized List<CustomEvent> selectCevents(int size) {
        List<CustomEvent> cevents = null;
        CustomEvent event = null;
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(SQL_SELECT_CEVENTS, new String[]{String.valueOf(size)});
            if (cursor.moveToFirst()) {
                final int idIndex = cursor.getColumnIndex("_id");
                final int deviceTimeIndex = cursor.getColumnIndex("deviceTime");
                final int proofTimeIndex = cursor.getColumnIndex("proofTime");
                final int sessionIDIndex = cursor.getColumnIndex("sessionID");
                final int eventIDIndex = cursor.getColumnIndex("eventID");
                final int extraParameterIndex = cursor.getColumnIndex("extraParameter");
                final int duartionIndex = cursor.getColumnIndex("duration");
                final int perEventIDIndex = cursor.getColumnIndex("perEventId");
                final int countIndex = cursor.getColumnIndex("count");
                final int uidIndex = cursor.getColumnIndex("uid");
                cevents = new ArrayList<CustomEvent>();
                do {
                    event = new CustomEvent();
                    event.setId(cursor.getLong(idIndex));
                    event.setDeviceTime(cursor.getLong(deviceTimeIndex));
                    event.setProofTime(cursor.getLong(proofTimeIndex));
                    event.setSessionID(cursor.getString(sessionIDIndex));
                    event.setEventID((cursor.getString(eventIDIndex)));
                    event.setExtraParameter(cursor.getString(extraParameterIndex));
                    event.setDuration(cursor.getLong(duartionIndex));
                    event.setPerEventID(cursor.getString(perEventIDIndex));
                    event.setCount(cursor.getInt(countIndex));
                    event.setUid(cursor.getString(uidIndex));
                    cevents.add(event);
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cevents;
    }
    
    
    /**
     * Maps up to size startupdurs rows; returns null when there are none or on failure.
     */
    public synchronized List<StartupDurationEvent> selectStartupDurs(int size) {
    	List<StartupDurationEvent> startupDurs = null;
    	StartupDurationEvent event = null;
    	Cursor cursor = null;
    	
    	try {
    		cursor = db.rawQuery(SQL_SELECT_STARTUPDURS, new String[]{String.valueOf(size)});
    		if (cursor.moveToFirst()) {
    			final int idIndex = cursor.getColumnIndex("_id");
    			final int deviceTimeIndex = cursor.getColumnIndex("deviceTime");
    			final int proofTimeIndex = cursor.getColumnIndex("proofTime");
    			final int sessionIDIndex = cursor.getColumnIndex("sessionID");
    			final int stayTimeIndex = cursor.getColumnIndex("stayTime");
    			final int uidIndex= cursor.getColumnIndex("uid");
			    startupDurs = new ArrayList<StartupDurationEvent>();
    			do {
    				event = new StartupDurationEvent();
    				event.setId(cursor.getLong(idIndex));
    				event.setDeviceTime(cursor.getLong(deviceTimeIndex));
    				event.setProofTime(cursor.getLong(proofTimeIndex));
    				event.setSessionID(cursor.getString(sessionIDIndex));
    				event.setStayTime(cursor.getLong(stayTimeIndex));
    				event.setUid(cursor.getString(uidIndex));
    				startupDurs.add(event);
    			} while (cursor.moveToNext());
    			
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		if (cursor != null) {
    			cursor.close();
    		}
    	}
    	return startupDurs;
    }
    
    /**
     * Maps up to size startups rows. On an exception it also logs the message before printing the
     * trace, and returns null or the rows mapped so far.
     */
    public synchronized List<StartupEvent> selectStartups(int size) {
        List<StartupEvent> startups = null;
        StartupEvent event = null;
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(SQL_SELECT_STARTUPS, new String[]{String.valueOf(size)});
            if (cursor.moveToFirst()) {
                final int idIndex = cursor.getColumnIndex("_id");
                final int deviceTimeIndex = cursor.getColumnIndex("deviceTime");
                final int proofTimeIndex = cursor.getColumnIndex("proofTime");
                final int sessionIDIndex = cursor.getColumnIndex("sessionID");
                final int uidIndex= cursor.getColumnIndex("uid");
                startups = new ArrayList<StartupEvent>();
                do {
                    event = new StartupEvent();
                    event.setId(cursor.getLong(idIndex));
                    event.setDeviceTime(cursor.getLong(deviceTimeIndex));
                    event.setProofTime(cursor.getLong(proofTimeIndex));
                    event.setSessionID(cursor.getString(sessionIDIndex));
                    event.setUid(cursor.getString(uidIndex));

                    startups.add(event);
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            Logger.i("selectStartups, selectStartups exception: " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return startups;
    }


    /**
     * Maps up to size crashLogs rows. selectEvents reads this table first, so crash reports fill a
     * batch before any other kind of event.
     */
    public synchronized List<CrashEvent> selectCrashLogs(int size) {
        List<CrashEvent> crashes = null;
        CrashEvent event = null;
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(SQL_SELECT_CRASHLOGS, new String[]{String.valueOf(size)});
            if (cursor.moveToFirst()) {
                final int idIndex = cursor.getColumnIndex("_id");
                final int exceptionNameIndex = cursor.getColumnIndex("exceptionName");
                final int exceptionStackIndex = cursor.getColumnIndex("exceptionStack");
                final int deviceTimeIndex = cursor.getColumnIndex("deviceTime");
                final int sessionIDIndex = cursor.getColumnIndex("sessionID");
                final int uidIndex = cursor.getColumnIndex("uid");
                crashes = new ArrayList<CrashEvent>();
                do {
                    event = new CrashEvent();
                    event.setId(cursor.getLong(idIndex));
                    event.setDeviceTime(cursor.getLong(deviceTimeIndex));
                    event.setExceptionName(cursor.getString(exceptionNameIndex));
                    event.setExceptionStack(cursor.getString(exceptionStackIndex));
                    event.setSessionID(cursor.getString(sessionIDIndex));
                    event.setUid(cursor.getString(uidIndex));
                    crashes.add(event);
                } while (cursor.moveToNext());

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return crashes;
    }

    /**
     * Removes the crashLogs row with this _id. The id is logged only if delete returns without
     * throwing.
     */
    public synchronized long deleteCrashLogByID(long _id) {
        long rowid = 0;
        try {
            db.delete("crashLogs", "_id = ?", new String[]{_id + ""});

            Logger.i("deleteCrashLog id = " + _id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowid;
    }

    /**
     * Removes the startups row with this _id, logging the id only if delete does not throw.
     */
    public synchronized long deleteStartupsByID(long _id) {
        long rowid = 0;
        try {
            db.delete("startups", "_id = ?", new String[]{_id + ""});

            Logger.i("deleteStartupsEvent id = " + _id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowid;
    }

	/**
	 * Routes each event to the delete method for its table by runtime type. An unknown type only
	 * logs a warning instead of throwing, so it does not abort the deleteEvents transaction. A
	 * null event reaches e.getClass() and throws.
	 */
	public void deleteEvent(Event e) {
		if(e instanceof StartupEvent) {
			deleteStartupsByID(e.getId());
		} else if(e instanceof CustomEvent) {
			deleteCeventsByID(e.getId());
		} else if(e instanceof CrashEvent) {
			deleteCrashLogByID(e.getId());
		} else if(e instanceof RedirectEvent) {
			deleteRedirectById(e.getId());
		} else if(e instanceof StartupDurationEvent) {
			deleteStartupDursByID(e.getId());
		}
		else {
			Logger.w("unknow event " + e.getClass().toString());
		}
	}
	
    /**
     * Deletes a batch in one transaction. Each delete catches its own exceptions and deleteEvent
     * only warns on unknown types, so an abort comes from outside those calls, such as a null list
     * or a null element. Such an abort rolls back every delete in the batch.
     */
    public synchronized void deleteEvents(List<Event> events) {
        if (db != null) {
            try {
                db.beginTransaction();
                for (Event event : events) {
                	deleteEvent(event);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
            	e.printStackTrace();
                Logger.e("deleteEvents: " + e.toString());
            } finally {
                try {
                    db.endTransaction();
                } catch (Exception e) {
	                e.printStackTrace();
                    Logger.e("deleteEvents: " + e.toString());
                }
            }
        } else {
            Logger.e("deleteEvents, unable to open database");
        }
    }

    /**
     * Removes the redirect row with this _id, logging the id only if delete does not throw.
     */
    public synchronized long deleteRedirectById(long _id) {
        long rowid = 0;
        try {
            db.delete("redirect", "_id = ?", new String[]{_id + ""});

            Logger.i("deleteRedirectEvent id = " + _id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowid;
    }

    /**
     * Removes by _id even though startupdurs rows are updated by sessionID; the _id that matches
     * is the one last written by updateStartupDur or insertStartupDur.
     */
    public synchronized long deleteStartupDursByID(long _id) {
    	long rowid = 0;
    	try {
    		db.delete("startupdurs", "_id = ?", new String[]{_id + ""});
    		Logger.i("deleteStartupDursEvent id = " + _id);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return rowid;
    }

    /**
     * Returns the number of cevent rows removed: 0 if none matched or the delete threw. The id is
     * logged either way because the log call comes after the catch.
     */
    public synchronized long deleteCeventsByID(long _id) {
        long rowid = 0;
        try {
            rowid = db.delete("cevent", "_id = ?", new String[]{_id + ""});
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.i("deleteCevents id = " + _id);
        return rowid;
    }

    /**
     * Deletes rows whose deviceTime is below time from cevent, startupdurs, redirect and
     * crashLogs, in that order, and returns the summed count. The deletes are not in a
     * transaction: if one throws, rows already removed from earlier tables stay removed, later
     * tables are skipped, and the count so far is returned.
     */
    public synchronized long deleteOutDate(String time) {
        long rowid = 0;
        try {
            rowid += db.delete("cevent", "deviceTime < ?", new String[]{time});
            rowid += db.delete("startupdurs", "deviceTime < ?", new String[]{time});
            rowid += db.delete("redirect", "deviceTime < ?", new String[]{time});
            rowid += db.delete("crashLogs", "deviceTime < ?", new String[]{time});
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.i("deleteData before" + time);
        return rowid;
    }


    /**
     * Empties the redirect table. Any exception is swallowed, and the log line is written even
     * when nothing was deleted.
     */
    public synchronized void clearRedirectTable(){
        try
        {
            db.execSQL(SQL_CLEAR_REDIRECT_EVENTS);
        }catch (Exception e){

        }
        Logger.i("Clear redirect events");
    }
    /**
     * Empties the cevent table, swallowing any exception; the log line is written either way.
     */
    public synchronized void clearCeventTable(){
        try
        {
            db.execSQL(SQL_CLEAR_CEVENTS);
        }catch (Exception e){

        }
        Logger.i("Clear custom events");
    }
    
    /**
     * Empties the startupdurs table, so the next duration event for any session inserts a new row.
     */
    public synchronized void clearStartUpDurTable(){
    	try
    	{
    		db.execSQL(SQL_CLEAR_STARTUPDURS);
    	}catch (Exception e){
    		
    	}
    	Logger.i("Clear startupdur events");
    }
    
    /**
     * Empties the startups table, swallowing any exception.
     */
    public synchronized void clearStartUpTable(){
        try
        {
            db.execSQL(SQL_CLEAR_STARTUPS);
        }catch (Exception e){

        }
        Logger.i("Clear startup events");
    }
    /**
     * Empties the crashLogs table, swallowing any exception; the log line is written either way.
     */
    public synchronized void clearCrashLogTable(){
        try
        {
            db.execSQL(SQL_CLEAR_CRASHLOGS);
        }catch (Exception e){

        }
        Logger.i("Clear crash log");
    }
}
