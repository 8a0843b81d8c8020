/*
 * Collects analytics events (session starts, session stay time, page visits, custom events and
 * errors) and uploads them in batches, with all bookkeeping on one background handler thread.
 * Public callbacks and activity show/hide hooks build events and post them as messages.
 * handleMyMessage handles each message in order, so queueing, duration updates, time correction
 * and uploads never run at the same time. Events wait in an in-memory queue and are saved to the
 * database when the queue reaches the cache limit or an upload fails. When mEventsPersisted is
 * set, stored rows are sent before the live queue and deleted after an OK response.
 */
package com.ralsatro.statis.app;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.format.DateUtils;

import com.ralsatro.statis.Config;
import com.ralsatro.statis.Statis;
import com.ralsatro.statis.db.DBOperetor;
import com.ralsatro.statis.event.CrashEvent;
import com.ralsatro.statis.event.CrashEventHandler;
import com.ralsatro.statis.event.CustomEvent;
import com.ralsatro.statis.event.Event;
import com.ralsatro.statis.event.RedirectEvent;
import com.ralsatro.statis.event.StartupDurationEvent;
import com.ralsatro.statis.event.StartupEvent;
import com.ralsatro.statis.hook.ActivityListener;
import com.ralsatro.statis.hook.ActivityThreadHook;
import com.ralsatro.statis.http.AsyncHttpCallback;
import com.ralsatro.statis.http.AsyncHttpRequest;
import com.ralsatro.statis.http.AsyncHttpResponse;
import com.ralsatro.statis.http.AsyncHttpRunner;
import com.ralsatro.statis.task.TaskManager;
import com.ralsatro.statis.util.Common;
import com.ralsatro.statis.util.Logger;
import com.ralsatro.statis.util.NetworkUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class EventManager implements TimeManager.TimeProofListener, ActivityListener {

	/**
	 * Created lazily by get(), which also starts the handler thread through init().
	 */
	private static EventManager sInstance;

	/**
	 * Period of the MSG_UPDATE_APP_DURATION ticks registered in doInit.
	 */
	private static final long DURATION_UPDATE_INTERVAL = 5 * 1000L;
	/**
	 * Grace period after the last visible activity hides. If an activity shows again within 30 s,
	 * the pending MSG_END_SESSION is cancelled and the session continues; otherwise endSession
	 * closes the duration event.
	 */
	private static final int MIN_SESSION_INTERVAL = 30 * 1000; // milliseconds
	/**
	 * Queue size at which handleQueueEvent moves in-memory events to the database under the
	 * interval policy; also the maximum number of rows read from the database per upload.
	 */
	private static final int MAX_EVENTS_IN_CACHE = 50;

	/**
	 * Message codes dispatched by handleMyMessage on the handler thread.
	 */
	private static final int MSG_INIT = 100;
	private static final int MSG_UPLOAD_EVENTS_ALL = 101;
	/**
	 * ALL makes uploadEvents pass true to selectEvents as uploadAppDuration; NO_APPDUR passes
	 * false.
	 */
	private static final int MSG_UPLOAD_EVENTS_NO_APPDUR = 102;
	private static final int MSG_UPDATE_APP_DURATION = 103;
	private static final int MSG_TIME_PROOFED = 104;
	private static final int MSG_QUEUE_EVENT = 105;
	private static final int MSG_END_SESSION = 106;

	/**
	 * Events waiting for upload; read and changed only from handler-thread code (handleQueueEvent,
	 * processTimeProofed, uploadEvents).
	 */
	private ConcurrentLinkedQueue<Event> mEventQueue;
	/**
	 * Open page-visit events keyed by page name: onPageStart adds one, onPageEnd removes it and
	 * queues it. Starting the same page name again replaces the earlier entry.
	 */
	private ConcurrentHashMap<String, Event> mEventsUnfinished;

	/**
	 * Time the last activity was hidden. endSession uses this value rather than the time the
	 * delayed message fires, so the 30 s grace period is not counted as stay time.
	 */
	private long mSessionEndTime;

	private Context mAppContext;
	private Handler mHandler;
	private HandlerThread mHandlerThread;

	/**
	 * mPageActive is true between onPageStart and onPageEnd; mLastPage is sent as the previous
	 * page of the next page start.
	 */
	private boolean mPageActive;
	private String mLastPage;
	private String mCurrentPage;

	/**
	 * Duration event of the current session. It is set on the handler thread by the runnable
	 * posted in beginSession and cleared by endSession.
	 */
	private StartupDurationEvent mAppStartupDurEvent;

	/**
	 * True when the database may hold events not yet uploaded. It starts true so the first upload
	 * drains rows left from earlier runs.
	 */
	private boolean mEventsPersisted;

	/**
	 * Number of visible activities. The change from 0 to 1 begins or resumes a session; the change
	 * from 1 to 0 schedules its end.
	 */
	private int mActivityActive = 0;

	private static final int MAX_REPORT_LENGTH = 50;

	/**
	 * Short field names used as keys in each event's upload map.
	 */
	private static final String SESSION = "sid";

	private static final String DEVICE_TIME = "dvt";
	private static final String PROVEN_TIME = "pvt";
	private static final String STAYDUR = "dur";
	private static final String STAY_TIME = "st";

	private static final String PAGE_NAME = "pgn";
	private static final String PRE_PAGE_NAME = "ppn";
	private static final String PAGE_TYPE = "pgt";

	/** custom event id */
	private static final String EVENT_ID = "eid";
	/** custom event parent id */
	private static final String PRE_EVENT_ID = "peid";
	/** custom event extra parameters */
	private static final String EVENT_PARAMS = "ep";
	/** custom event duration */
	private static final String CUSTOM_DUR = "edur";

	/** error description */
	private static final String EXCEPTION_STACK = "es";
	private static final String EXCEPTION_NAME = "en";

	private static final String SEQUENCE = "seq";

	/**
	 * Compared with Config.getReportPolicy(): realtime uploads after every queued event, interval
	 * uploads on a timer.
	 */
	public static final int REPORT_POLICY_REALTIME = 1;
	public static final int REPORT_POLICY_INTERVAL = 2;

	/**
	 * Synchronized so concurrent first calls create only one instance and start only one handler
	 * thread.
	 */
	public static synchronized EventManager get() {
		if (sInstance == null) {
			sInstance = new EventManager();
			sInstance.init();
		}
		return sInstance;
	}

	/**
	 * Registers for activity show/hide callbacks from the installed hook; mHandler is created
	 * later in init().
	 */
	public EventManager() {
		mEventQueue = new ConcurrentLinkedQueue<Event>();
		mEventsUnfinished = new ConcurrentHashMap<String, Event>();
		ActivityThreadHook.getInstalledHook().setActivityListener(this);
	}

	/**
	 * Only the change from zero to one visible activity matters. Example: hide at t=0 and show at
	 * t=10 s, the end message is still pending, so it is cancelled and the same session goes on.
	 * Show at t=40 s instead, the message has already run, so beginSession starts a new session
	 * with a fresh id.
	 */
	@Override
	public void onActivityShow(Activity a) {
		mActivityActive++;

		if (mActivityActive == 1) {
			if (mHandler.hasMessages(MSG_END_SESSION)) {
				mHandler.removeMessages(MSG_END_SESSION);
			} else {
				beginSession();
			}
		}
	}

	@Override
	public void onActivityHidden(Activity a) {
		mActivityActive--;
		// Schedules the end of the session rather than ending it now, and records the hide time so
		// the stay time excludes the wait.
		if (mActivityActive == 0) {
			mHandler.sendEmptyMessageDelayed(MSG_END_SESSION,
					MIN_SESSION_INTERVAL);
			mSessionEndTime = System.currentTimeMillis();
		}
	}

	/**
	 * Hands the work to the handler thread so the queue and the open events are only touched
	 * there.
	 */
	@Override
	public void onTimeProofed(long timeDifference) {
		Logger.i("timeDifference :" + timeDifference);
		Message.obtain(mHandler, MSG_TIME_PROOFED).sendToTarget();
	}

	/**
	 * Fills in the corrected time for events made before the clock offset was known (proof time
	 * still 0): proof time = device time + difference. For example, device time 1,000,000 with
	 * difference 2,500 gives 1,002,500. Changed queue events are passed to updateEvents; open page
	 * events are changed only in memory.
	 */
	private void processTimeProofed() {
		List<Event> updateEvents = new ArrayList<Event>();
		long timeDifference = TimeManager.get().proofedTimeDiff();
		for (Event event : mEventQueue) {
			if (event.getProofTime() == 0) {
				event.setProofTime(event.getDeviceTime() + timeDifference);
				updateEvents.add(event);
			}
		}
		Iterator<Entry<String, Event>> itr = mEventsUnfinished.entrySet()
				.iterator();
		while (itr.hasNext()) {
			Entry<String, Event> entry = itr.next();
			Event event = entry.getValue();
			if (event.getProofTime() == 0) {
				event.setProofTime(event.getDeviceTime() + timeDifference);
			}
		}

		if (updateEvents.size() > 0) {
			DBOperetor.getInstance(mAppContext).updateEvents(updateEvents);
		}
	}

	/**
	 * Runs on the caller's thread. It starts the handler thread and posts MSG_INIT so the rest of
	 * the setup, in doInit, runs on that thread.
	 */
	private void init() {
		mAppContext = Statis.getAppContext();
		mEventsPersisted = true;
		mHandlerThread = new HandlerThread("event_manager");
		mHandlerThread.start();
		mHandler = new Handler(mHandlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				handleMyMessage(msg);
			}
		};
		mHandler.obtainMessage(MSG_INIT).sendToTarget();
	}

	/**
	 * Registers for time correction and crash capture and starts the task scheduler. Under the
	 * interval policy it schedules periodic uploads that skip app duration rows. It then queues
	 * one full upload and registers the duration tick with one second and
	 * DURATION_UPDATE_INTERVAL. Scheduled tasks only post messages, so the work itself runs on the
	 * handler thread.
	 */
	private void doInit() {
		TimeManager.get().setTimeProofListener(this);
		CrashEventHandler.getInstance().init(mAppContext);
		TaskManager taskManager = TaskManager.get();
		taskManager.start();
		if (Config.getReportPolicy() == REPORT_POLICY_INTERVAL) {
			/* 是否使用定时上报数据 */
			taskManager.registerTask(0, Config.getReportTimeInterval(),
					new Runnable() {
						@Override
						public void run() {
							Logger.d("REPORT_POLICY_INTERVAL: "
									+ Config.getReportTimeInterval());
							mHandler.obtainMessage(MSG_UPLOAD_EVENTS_NO_APPDUR)
									.sendToTarget();
						}
					});
		}
		mHandler.obtainMessage(MSG_UPLOAD_EVENTS_ALL).sendToTarget();
		taskManager.registerTask(DateUtils.SECOND_IN_MILLIS,
				DURATION_UPDATE_INTERVAL, new Runnable() {
					@Override
					public void run() {
						mHandler.obtainMessage(MSG_UPDATE_APP_DURATION)
								.sendToTarget();
					}
				});
		Logger.i("EventManager init");
	}

	/**
	 * Single dispatch point for the handler thread. Messages are handled in the order they were
	 * sent, so an event queued before an upload message is included in that upload.
	 */
	private void handleMyMessage(Message msg) {
		switch (msg.what) {
		case MSG_INIT:
			doInit();
			break;
		case MSG_UPLOAD_EVENTS_ALL:
			uploadEvents(true);
			break;
		case MSG_UPLOAD_EVENTS_NO_APPDUR:
			uploadEvents(false);
			break;
		case MSG_UPDATE_APP_DURATION:
			updateDuration();
			break;
		case MSG_TIME_PROOFED:
			processTimeProofed();
			break;
		case MSG_QUEUE_EVENT:
			handleQueueEvent((Event) msg.obj);
			break;
		case MSG_END_SESSION:
			endSession();
			break;
		default:
			Logger.w("unknown message type: " + msg.what);
		}
	}

	/**
	 * Stores a new random id in the shared Common.common_sessionId, which every event built later
	 * copies. The duration event is assigned and saved inside a posted runnable, so
	 * mAppStartupDurEvent is written only on the handler thread, and a duration row exists before
	 * the first tick.
	 */
	private void beginSession() {
		mSessionEndTime = System.currentTimeMillis();
		Common.common_sessionId = UUID.randomUUID().toString();
		StartupEvent startupEvent = new StartupEvent(TimeManager.get()
				.currentProofedTimeMillis(), Common.common_sessionId, 0);
		queueEvent(startupEvent);

		if (Config.trackAppDuration()) {
			final StartupDurationEvent durEvent = new StartupDurationEvent(TimeManager.get()
					.currentProofedTimeMillis(), Common.common_sessionId, 0);
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					mAppStartupDurEvent = durEvent;
					DBOperetor.getInstance(mAppContext).saveStartupDurEvent(
							mAppStartupDurEvent);
				}
			});
		}
	}

	/**
	 * Closes the session duration using the recorded hide time. For example, a device time of
	 * 100,000 with the last hide at 160,000 gives a stay of 60,000 ms. The final value is saved
	 * and the field is cleared so later ticks stop updating it.
	 */
	private void endSession() {
		if (mAppStartupDurEvent != null) {
			mAppStartupDurEvent.setStayTime(mSessionEndTime
					- mAppStartupDurEvent.getDeviceTime());
			DBOperetor.getInstance(mAppContext).saveStartupDurEvent(
					mAppStartupDurEvent);
			mAppStartupDurEvent = null;
		}
	}

	/**
	 * Does nothing while no activity is visible, so background time is not added. Otherwise it
	 * saves the session stay time to the database and updates the stay time of each open page
	 * event in memory.
	 */
	private void updateDuration() {
		if (mActivityActive != 0) {
			if (Config.trackAppDuration() && mAppStartupDurEvent != null) {
				mAppStartupDurEvent.setStayTime(System.currentTimeMillis()
						- mAppStartupDurEvent.getDeviceTime());
				DBOperetor.getInstance(mAppContext).saveStartupDurEvent(
						mAppStartupDurEvent);
				Logger.d("update StartupDurationEvent");
			}

			for (Event event : mEventsUnfinished.values()) {
				if (event instanceof RedirectEvent) {
					RedirectEvent revent = (RedirectEvent) event;
					revent.setStayTime(System.currentTimeMillis()
							- revent.getDeviceTime());
				}
			}
		}
	}

	/**
	 * A start while another page is still active first ends that page, so page visits never
	 * overlap. Two events are built that differ only in the fourth constructor argument: the one
	 * with 0 is queued now, and the one with 1 is kept open until onPageEnd. Both carry mLastPage
	 * as the previous page.
	 */
	public void onPageStart(String pageName) {
		// Only null is rejected here.
		if (null == pageName) {
			throw new IllegalArgumentException(
					"pageName must not be null or empty");
		}

		if (mPageActive) {
			Logger.w("page may not call onPageEnd(): " + mCurrentPage);
			onPageEnd(mCurrentPage);
		}

		mPageActive = true;
		mCurrentPage = pageName;
		Logger.i("onPageStart: " + pageName);
		RedirectEvent startRedirectEvent = new RedirectEvent(TimeManager.get()
				.currentProofedTimeMillis(), Common.common_sessionId, pageName,
				0, 1L, mLastPage);
		RedirectEvent endRedirectEvent = new RedirectEvent(TimeManager.get()
				.currentProofedTimeMillis(), Common.common_sessionId, pageName,
				1, 1L, mLastPage);
		mEventsUnfinished.put(endRedirectEvent.getPageName(), endRedirectEvent);
		queueEvent(startRedirectEvent);
	}

	/**
	 * Logs a warning and returns when no page is active, for example on a second onPageEnd in a
	 * row. The open event is looked up by the name given, so a name different from the started
	 * page clears the page flag without queueing an end event. Stay time is the current wall-clock
	 * time minus the event's device time.
	 */
	public void onPageEnd(String pageName) {
		if (null == pageName) {
			throw new IllegalArgumentException(
					"pageName must not be null or empty");
		}

		if (!mPageActive) {
			Logger.w("page may not call onPageStart(): " + pageName);
			return;
		}

		mPageActive = false;
		mLastPage = pageName;
		Logger.i("onPageEnd: " + pageName);
		RedirectEvent redirectEvent = (RedirectEvent) mEventsUnfinished
				.get(pageName);
		if (redirectEvent != null) {
			redirectEvent.setType(1);
			redirectEvent
					.setStayTime(System.currentTimeMillis() - redirectEvent.getDeviceTime());
			mEventsUnfinished.remove(redirectEvent.getPageName());
			queueEvent(redirectEvent);
		}
	}

	/**
	 * Records caller-supplied text as a crash event with a fixed exception name, using
	 * currentTimeMillis rather than the proofed time used by the other events.
	 */
	public void onError(String error) {
		Logger.i("onError" + error);
		CrashEvent crashEvent = new CrashEvent(
				TimeManager.get().currentTimeMillis(), Common.common_sessionId,
				"unknowException", error);
		queueEvent(crashEvent);
	}

	/**
	 * Prints the full stack trace into an in-memory stream to capture it as text, then queues it
	 * with the exception's class name.
	 */
	public void onError(Exception e) {
		Logger.i("onError" + e.toString());
		PrintStream ps = null;

		try {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			ps = new PrintStream(os);
			e.printStackTrace(ps);
			CrashEvent crashEvent = new CrashEvent(
					TimeManager.get().currentTimeMillis(),
					Common.common_sessionId, e.getClass().getName(),
					os.toString());
			queueEvent(crashEvent);
		} catch (Exception ioe) {
			e.printStackTrace();
		} finally {
			if (ps != null) {
				ps.close();
			}
		}

	}

	/**
	 * A null or empty id is logged and dropped rather than thrown; count is passed to the event
	 * unchanged.
	 */
	public void onEvent(String eventID, Map<String, String> extraParameterMap,
			int count) {
		if (eventID == null || "".equals(eventID)) {
			Logger.e("eventID must not be null");
		} else {
			CustomEvent customEvent = new CustomEvent(TimeManager.get()
					.currentProofedTimeMillis(), Common.common_sessionId,
					eventID, extraParameterMap, count);
			queueEvent(customEvent);
		}
	}

	/**
	 * Callable from any thread; the event is handed to the handler thread, where handleQueueEvent
	 * does the work.
	 */
	private void queueEvent(Event e) {
		Message.obtain(mHandler, MSG_QUEUE_EVENT, e).sendToTarget();
	}

	/**
	 * Under the realtime policy, each new event triggers uploadEvents(false). Otherwise events
	 * stay in memory until the queue reaches 50; then all of them are copied to the database, the
	 * queue is cleared and the flag is set so the next upload reads them back. For example, 49
	 * events stay in memory, and the 50th writes all 50.
	 */
	private void handleQueueEvent(Event e) {
		Logger.i("Generated Event: " + e);
		mEventQueue.add(e);
		if (Config.getReportPolicy() == REPORT_POLICY_REALTIME) {
			/* 是否使用实时上报数据 */
			uploadEvents(false);
		} else {
			if (mEventQueue.size() >= MAX_EVENTS_IN_CACHE) {
				List<Event> events = new ArrayList<Event>(mEventQueue);
				DBOperetor.getInstance(mAppContext).saveEvents(events);
				mEventQueue.clear();
				mEventsPersisted = true;
			}
		}
	}

	/**
	 * Every map holds the session id, device time, proof time and the event's uid as its sequence,
	 * plus the fields of its own event type.
	 */
	private final void mapStartupEvent(StartupEvent event,
			final Map<String, String> maps) {
		maps.put(SESSION, event.getSessionID());
		maps.put(DEVICE_TIME, Long.toString(event.getDeviceTime()));
		maps.put(PROVEN_TIME, Long.toString(event.getProofTime()));
		maps.put(SEQUENCE, event.getUid());
	}

	private final void mapDurationEvent(StartupDurationEvent event,
			final Map<String, String> maps) {
		maps.put(SESSION, event.getSessionID());
		maps.put(STAYDUR, Long.toString(event.getStayTime()));
		maps.put(DEVICE_TIME, Long.toString(event.getDeviceTime()));
		maps.put(PROVEN_TIME, Long.toString(event.getProofTime()));
		maps.put(SEQUENCE, event.getUid());
	}

	private final void mapRedirectEvent(RedirectEvent event,
			final Map<String, String> maps) {
		maps.put(SESSION, event.getSessionID());
		maps.put(PAGE_NAME, event.getPageName());
		maps.put(PRE_PAGE_NAME, event.getPerPageName());
		maps.put(PAGE_TYPE, Integer.toString(event.getType()));
		maps.put(STAY_TIME, Long.toString(event.getStayTime()));
		maps.put(DEVICE_TIME, Long.toString(event.getDeviceTime()));
		maps.put(PROVEN_TIME, Long.toString(event.getProofTime()));
		maps.put(SEQUENCE, event.getUid());
	}

	private final void mapCrashEvent(CrashEvent event,
			final Map<String, String> maps) {
		maps.put(SESSION, event.getSessionID());
		maps.put(EXCEPTION_NAME, event.getExceptionName());
		maps.put(EXCEPTION_STACK, event.getExceptionStack());
		maps.put(DEVICE_TIME, Long.toString(event.getDeviceTime()));
		maps.put(PROVEN_TIME, Long.toString(event.getProofTime()));
		maps.put(SEQUENCE, event.getUid());
	}

	/**
	 * This map alone holds Object values; the extra parameters are put exactly as the event
	 * returns them.
	 */
	private final void mapCustomEvent(CustomEvent event,
			final Map<String, Object> maps) {
		maps.put(SESSION, event.getSessionID());
		maps.put(EVENT_ID, event.getEventID());
		maps.put(PRE_EVENT_ID, event.getPerEventID());
		if (event.getExtraParameter() == null
				|| "null".equals(event.getExtraParameter())) {
			maps.put(EVENT_PARAMS, event.getExtraParameter());
		} else {
			maps.put(EVENT_PARAMS, event.getExtraParameter());
		}
		maps.put(CUSTOM_DUR, Long.toString(event.getDuration()));
		maps.put(DEVICE_TIME, Long.toString(event.getDeviceTime()));
		maps.put(PROVEN_TIME, Long.toString(event.getProofTime()));
		maps.put(SEQUENCE, event.getUid());
	}

	/**
	 * Sorts the events by type into five lists of key/value maps and sends them as one batch
	 * request; other event types are left out. The list itself rides on the request as its cookie,
	 * so the callback gets back exactly the events that were sent. After an OK status,
	 * database-sourced events are deleted even if the body's code is non-zero; that code only
	 * changes the log message. After any other status, in-memory events are saved for retry. A
	 * null response does nothing.
	 */
	private void doUpload(List<Event> events, final boolean isPersisted) {
		ArrayList<Map<String, String>> startups = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> durs = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> pjumps = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, Object>> cevents = new ArrayList<Map<String, Object>>();
		ArrayList<Map<String, String>> crashs = new ArrayList<Map<String, String>>();

		for (int i = 0; i < events.size(); ++i) {
			Event event = events.get(i);
			if (event instanceof StartupEvent) {
				Map<String, String> mapStartup = new HashMap<String, String>();
				mapStartupEvent((StartupEvent) event, mapStartup);
				startups.add(mapStartup);
			} else if (event instanceof StartupDurationEvent) {
				Map<String, String> mapStartupDur = new HashMap<String, String>();
				mapDurationEvent((StartupDurationEvent) event, mapStartupDur);
				durs.add(mapStartupDur);
			} else if (event instanceof RedirectEvent) {
				Map<String, String> mapRedirect = new HashMap<String, String>();
				mapRedirectEvent((RedirectEvent) event, mapRedirect);
				pjumps.add(mapRedirect);
			} else if (event instanceof CustomEvent) {
				Map<String, Object> mapCustom = new HashMap<String, Object>();
				mapCustomEvent((CustomEvent) event, mapCustom);
				cevents.add(mapCustom);
			} else if (event instanceof CrashEvent) {
				Map<String, String> mapCrash = new HashMap<String, String>();
				mapCrashEvent((CrashEvent) event, mapCrash);
				crashs.add(mapCrash);
			}
		}

		AsyncHttpRequest request = RequestHelper.getBatchReportRequest(
				startups, durs, pjumps, cevents, crashs);
		request.setCallerCookie(events);

		AsyncHttpRunner.getInstance().run(request,
				new AsyncHttpCallback() {
					@Override
					public void onRequestCompleted(AsyncHttpResponse resp) {
						Logger.d("onRequestCompleted: " + resp);
						if (resp != null
								&& resp.getStatus() == AsyncHttpResponse.Status.OKAY) {
							BatchReportModel batchReportModel = (BatchReportModel) resp
									.getEntity();
							@SuppressWarnings("unchecked")
							List<Event> pendingEvents = (List<Event>) resp
									.getRequest().getCallerCookie();
							if (batchReportModel != null) {
								if (batchReportModel.getCode() == 0) {
									Logger.i("成功上报" + pendingEvents.size()
											+ "条数据");
								} else {
									Logger.w("数据上报失败 失败原因"
											+ batchReportModel.getDesc());
								}
							}

							if (isPersisted) {
								DBOperetor.getInstance(mAppContext)
										.deleteEvents(pendingEvents);
							}

							pendingEvents.clear();

						} else if (resp != null) {
							@SuppressWarnings("unchecked")
							List<Event> pendingEvents = (List<Event>) resp
									.getRequest().getCallerCookie();
							if (!isPersisted) {
								final List<Event> failedEvents = new ArrayList<Event>(pendingEvents);
								// A copy is used because pendingEvents is cleared right after. The
								// save is posted so it runs in order with the handler's other
								// messages.
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										DBOperetor.getInstance(mAppContext).saveEvents(failedEvents);
										mEventsPersisted = true;
									}
								});
							}
							pendingEvents.clear();
						}
					}
				});
	}

	/**
	 * Sends at most MAX_EVENTS_IN_CACHE stored events per call and passes uploadAppDuration to the
	 * database query.
	 */
	private void uploadEventsPersisted(boolean uploadAppDuration) {
		if (NetworkUtil.isConnected()) {
			List<Event> sendingEvents = DBOperetor.getInstance(mAppContext)
					.selectEvents(MAX_EVENTS_IN_CACHE, uploadAppDuration);
			Logger.i("events num: " + sendingEvents.size());
			if (!sendingEvents.isEmpty()) {
				doUpload(sendingEvents, true);
			}
		}
	}

	/**
	 * Does nothing while offline, so events stay where they are. Otherwise it sends stored rows
	 * first when the flag is set, then the in-memory queue. The queue is copied and cleared before
	 * sending, so events queued later go into the next batch.
	 */
	private void uploadEvents(boolean uploadAppDuration) {
		if (NetworkUtil.isConnected()) {
			if (mEventsPersisted) {
				uploadEventsPersisted(uploadAppDuration);
				mEventsPersisted = false;
			}

			// normal events which are not cached
			if (mEventQueue.size() > 0) {
				List<Event> sendingEvents = new ArrayList<Event>(mEventQueue);
				mEventQueue.clear();
				doUpload(sendingEvents, false);
			}
		}
	}

}
