/*
 * Runs the attribution tracker as a process-wide singleton whose work is serialized on a "worker"
 * handler thread. The constructor loads cached global properties and merges config ones within a
 * limit of five. It then posts completeInitialization, which detects first launch, builds
 * DeviceInfo and the session manager, marks the tracker initialized and starts the ApiManager.
 * Events enter through trackEvent and enqueueEvent, which retries until initialization finishes
 * and then posts an EventTask. scheduleSessionStart either sends a session start at once or, on
 * first launch, first gathers referrer, attribution and conversion data into public fields that
 * sendSessionStart reads.
 */
package attribution.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import json.JsonUtils;
import config.TrackerConfig;
import referrer.AttributionLoader;
import referrer.CallbackWrapper;
import referrer.DataCallback;
import referrer.ReferrerLoader;
import referrer.ResponseFetcher;

public final class Tracker {
    private static final Logger logger = new Logger("Instance");
    private static Tracker instance;
    /**
     * The delay between retries of enqueueEvent while the tracker is not yet initialized.
     */
    private static final int RETRY_DELAY_INTERVAL_MS = 200;
    /**
     * This counter is static and only ever incremented, so at most ten delayed retries are
     * scheduled across the whole process. Later early events are dropped after an error report.
     */
    private static int retryCounter = 0;
    private boolean initialized = false;
    private boolean isFirstLaunch = false;
    private final Context context;
    private final ApiManager apiManager;
    private final DropdownNotificationHudBinding worker;
    private final ErrorReporter errorReporter = new ErrorReporter();
    private TrackerConfig config;
    private DeviceInfo deviceInfo;
    private ReportLevel sessionManager;

    /**
     * Holds up to five key/value pairs, mirrored as JSON under global_properties in the session
     * preferences.
     */
    private HashMap<String, String> globalProperties;
    /**
     * These fields are set by loader callbacks and read by sendSessionStart on first launch.
     */
    public Map<String, Object> conversionData;
    public Map<String, Object> attributionData;
    public Map<String, Object> installReferrer;
    public String dtReferrer;
    /**
     * Set through InstallReferrerCallback and sent as install_ref_timeinterval. It is 0.0 if never
     * set.
     */
    private double installReferrerTimeInterval;

    public Tracker(Context context, TrackerConfig config) {
        logger.i(SdkConstants.TAG);

        // Fails fast unless the application context is an Application, since everything below
        // stores and uses that context.
        if (!(context.getApplicationContext() instanceof Application)) {
            reportError("ie1");
            throw new IllegalStateException("Context failed to cast to ApplicationContext");
        }

        this.context = context.getApplicationContext();
        this.config = config;
        worker = new DropdownNotificationHudBinding("worker");
        apiManager = new ApiManager(new DropdownNotificationHudBinding("api"), context, new BuildVersions(context));
        worker.start();

        // Load global properties from cache and fill it into global property map
        final SharedPreferences preferences = getSessionPrefs();
        // A missing entry defaults to "{}", so the first run starts with an empty map.
        final String globalPropertiesStr = preferences.getString("global_properties", "{}");

        JSONObject jsonGlobalProperties;
        try {
            jsonGlobalProperties = new JSONObject(globalPropertiesStr);
        } catch (Throwable e) {
            Utils.logException(e);
            logger.w("Suppressed exception");
            jsonGlobalProperties = new JSONObject();
        }

        final HashMap<String, String> transformedGlobalProperties = new HashMap<>();
        final Iterator<String> keyIterator = jsonGlobalProperties.keys();
        while (keyIterator.hasNext()) {
            // Each key has its own try, so one unreadable value is skipped without losing the
            // rest.
            try {
                final String key = keyIterator.next();
                final String value = jsonGlobalProperties.getString(key);
                transformedGlobalProperties.put(key, value);
            } catch (Throwable e) {
                Utils.logException(e);
                logger.w("Suppressed exception");
            }
        }

        globalProperties = transformedGlobalProperties;

        // Load global properties from config and add it if it is doesn't exceed 5 limit
        final HashMap<String, GlobalProperty> configGlobalProperties = this.config.globalProperties;
        if (configGlobalProperties.size() != 0) {
            // Merging into a clone means a rejected merge leaves the cached map untouched.
            final HashMap<String, String> mergedGlobalProperties = (HashMap<String, String>)globalProperties.clone();
            for (final GlobalProperty globalProperty : configGlobalProperties.values()) {
                // A config property replaces a cached value only when its override flag is set.
                // Otherwise it only fills a missing key.
                if(globalProperty.isOverrideExisting() || !mergedGlobalProperties.containsKey(globalProperty.getKey()))
                    mergedGlobalProperties.put(globalProperty.getKey(), globalProperty.getValue());
            }

            // The merge is all or nothing. With four cached keys and two new config keys the merge
            // holds six, so no config property is applied and nothing is persisted.
            if (mergedGlobalProperties.size() <= 5) {
                globalProperties = mergedGlobalProperties;
                persistGlobalProperties();
            }
        }

        final Runnable r = new Runnable() {
            @Override
            public void run() {
                completeInitialization(Tracker.this, Tracker.this);
            }
        };
        // Initialization finishes asynchronously on the worker, so calls made before it runs see
        // initialized as false.
        postToWorker(r);
    }

    public static Tracker getInstance() {
        return instance;
    }

    public static ApiManager apiManagerFrom(Tracker tracker){
        return tracker.apiManager;
    }

    public static boolean isFirstLaunchOf(Tracker tracker){
        return tracker.isFirstLaunch;
    }

    public static ReportLevel sessionManagerFrom(Tracker tracker){
        return tracker.sessionManager;
    }

    /**
     * The constructor's task passes the same Tracker as both arguments. current supplies context
     * and config, and tracker receives the new state.
     */
    public static void completeInitialization(Tracker current, Tracker tracker){
        if (current.initialized) {
            logger.e("Tracker already initialized");
            reportError("ie2");
            return;
        }

        try {
            // The first launch is detected by a flag stored on the first start after install
            final Context context = current.context;
            boolean firstLaunch;
            // The flag lives in its own preferences file and is written with a synchronous commit,
            // so only the first run after install sees firstLaunch as true.
            if (context.getSharedPreferences("singular-first-install", Context.MODE_PRIVATE).getBoolean("wasOpenedAfterInstall", false)) {
                firstLaunch = false;
            } else {
                final SharedPreferences.Editor editor = context.getSharedPreferences("singular-first-install", Context.MODE_PRIVATE).edit();
                editor.putBoolean("wasOpenedAfterInstall", true);
                editor.commit();
                firstLaunch = true;
            }
            tracker.isFirstLaunch = firstLaunch;

            final TrackerConfig config = current.config;
            boolean trackingEnabled = false;
            // The tracking preference comes from config only once the static instance is set.
            // Otherwise DeviceInfo is built with false and the error is reported.
            if (instance == null) {
                reportError("e48");
            } else {
                trackingEnabled = config.trackingEnabled;
            }
            tracker.deviceInfo = new DeviceInfo(tracker.context, trackingEnabled, tracker.isFirstLaunch);

            AppStateTracker.getInstance().startMonitoring();
            ModuleRegistry.getInstance().register(tracker);

            ExpressionError.getInstance().init(current.context);
            ExpressionError.getInstance().start();

            tracker.sessionManager = new ReportLevel(tracker);

            // initialized is set only after every component above exists. Any exception skips it,
            // leaving the tracker uninitialized so events keep taking the retry path.
            current.initialized = true;
            if (current.apiManager != null)
                current.apiManager.start();

            logger.i("Launch finished");
        } catch (Throwable t) {
            reportError("ie43");
            logger.e("Launch failed");
        }
    }

    public static void setInstallReferrerTimeInterval(Tracker tracker, double installReferrerTimeInterval) {
        tracker.installReferrerTimeInterval = installReferrerTimeInterval;
    }

    public static void reportError(String error){
        final Tracker tracker = getInstance();
        // Errors are kept only when an instance exists and AppStateTracker reports monitoring,
        // which completeInitialization starts.
        if (tracker != null && tracker.errorReporter != null && AppStateTracker.getInstance().isMonitoring())
            tracker.errorReporter.report(error);
    }

    public static Tracker getCurrentInstance(){
        return instance;
    }

    /**
     * Only the first call constructs the tracker. Later calls return the same instance but replace
     * its config.
     */
    public static Tracker getOrCreateInstance(Context context, TrackerConfig config) {
        if (instance == null) {
            synchronized (Tracker.class) {
                if (instance == null) {
                    int port = config.pollInterval;
                    instance = new Tracker(context, config);
                }
            }
        }

        instance.config = config;
        return instance;
    }

    /**
     * Persists the id in session preferences and updates the in-memory DeviceInfo only once that
     * object exists.
     */
    public final void setCustomUserId(String customId) {
        SharedPreferences.Editor edit = getSessionPrefs().edit();
        edit.putString("custom_user_id", customId);
        edit.commit();
        if (this.deviceInfo != null)
            this.deviceInfo.customUserId = customId;

    }

    /**
     * Writes the whole map as one JSON string with a synchronous commit.
     */
    public final void persistGlobalProperties() {
        if (globalProperties == null)
            globalProperties = new HashMap<>();
        final SharedPreferences.Editor editor = getSessionPrefs().edit();
        editor.putString("global_properties", getGlobalPropertiesJson().toString());
        editor.commit();
    }

    /**
     * Returns false only when a new key would exceed five entries. An existing key without the
     * override flag keeps its value, yet the call still returns true and persists.
     */
    public final boolean addGlobalProperty(GlobalProperty globalProperty) {
        /* check for override flag before putting individual global property|*/
        if (globalProperties.containsKey(globalProperty.getKey())) {
            if(globalProperty.isOverrideExisting())
                globalProperties.put(globalProperty.getKey(), globalProperty.getValue());
        } else {
            if (globalProperties.size() >= 5)
                return false;
            globalProperties.put(globalProperty.getKey(), globalProperty.getValue());
        }

        persistGlobalProperties();
        return true;
    }

    public final void processSeoLink() {
        // Does nothing without a pending SEO link. Otherwise it posts a session start with the
        // current time to the worker.
        if(!SeoLinkHolder.getInstance().hasSeoLink())
            return;

        Runnable r = new Runnable() {
            @Override
            public void run() {
                Tracker.sessionManagerFrom(Tracker.this).startSession(Utils.currentTimeMillis());
            }
        };
        postToWorker(r);
    }

    public final void fetchDtReferrer(){
        final ReferrerLoader loader = new ReferrerLoader();
        // The result arrives in a callback. dtReferrer is set only when the map has a dt_referrer
        // entry, and sendSessionStart reads it on first launch.
        loader.load(context, new DataCallback() {
            @Override
            public void onResult(Map<String, Object> dtReferrerData) {
                if (dtReferrerData != null && dtReferrerData.containsKey("dt_referrer")) {
                    String dt_referrer = dtReferrerData.get("dt_referrer").toString();
                    dtReferrer = dt_referrer;
                }
            }
        });
    }

    /**
     * Runs on the worker from scheduleSessionStart and blocks it until both the install-referrer
     * and attribution callbacks count down the latch of two, or three seconds pass. It then sends
     * the session start regardless of what arrived.
     */
    public final void fetchAttributionData(final long timestamp) {
        final long referrer_timestamp = Utils.currentTimeMillis();
        final CountDownLatch latch = new CountDownLatch(2);

        final AttributionLoader installReferrerLoader = new AttributionLoader();
        installReferrerLoader.fetch(context,  new InstallReferrerCallback(this, latch, referrer_timestamp));

        final DataCallback callback = new DataCallback() {
            @Override
            public void onResult(Map<String, Object> attributionData) {
                Tracker.this.attributionData = attributionData;
                latch.countDown();
            }
        };
        final ResponseFetcher fetcher = new ResponseFetcher(context, new CallbackWrapper(callback));
        fetcher.execute();

        try{
            // The return value is ignored. A timeout just sends with whatever fields are set, and
            // an interrupt is reported before the send still happens.
            latch.await(3, TimeUnit.SECONDS);
        }catch(InterruptedException ex){
            Utils.logException(ex);
            logger.w("Suppressed exception");
            reportError("e44");
        }

        sendSessionStart(timestamp);
    }

    /**
     * The latch does not cover this load, so conversion data reaches the session start only if its
     * callback ran before sendSessionStart reads the field.
     */
    public final void fetchConversionData() {
        final ConversionLoader loader = new ConversionLoader();
        loader.load(context, new DataCallback() {
            @Override
            public void onResult(Map<String, Object> conversionData) {
                Tracker.this.conversionData = conversionData;
            }
        });
    }

    public final ApiManager getApiManager() { return this.apiManager; }

    /**
     * Serializes the collected error map. It returns null only when there is no error reporter.
     */
    public final String getErrorReportJson() {
        if (this.errorReporter != null) {
            final Map<String, String> errors = this.errorReporter.getErrors();
            return new JSONObject(errors).toString();
        }

        return null;
    }

    public final Context getContext() {
        return this.context;
    }

    public final DeviceInfo getDeviceInfo() { return this.deviceInfo; }

    public final JSONObject getGlobalPropertiesJson() {
        return new JSONObject(globalProperties);
    }

    public final ReportLevel getSessionManager() {
        return this.sessionManager;
    }

    public final SharedPreferences getSessionPrefs() {
        return this.context.getSharedPreferences("singular-pref-session", Context.MODE_PRIVATE);
    }

    public final TrackerConfig getConfig() { return this.config; }

    /**
     * Converts the object to a map and logs it at verbose level. JSONObject.NULL yields an empty
     * map, and conversion failures are reported.
     */
    public final void setCustomData(JSONObject customJson) {
        try {
            Map<String, Object> data = new HashMap();
            if (customJson != JSONObject.NULL) {
                data = JsonUtils.toMap(customJson);
            }
            logger.v( data.toString());
        } catch (Throwable t) {
            logger.v(t.getMessage());
            reportError("e99");
        }

    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final void enqueueEvent(final AnimationController.EventData data) {
        // The stop_all_tracking preference discards events before any retry or queuing.
        if(getSessionPrefs().getBoolean("stop_all_tracking", false)){
            logger.i("Attempting to queue event while all tracking disabled, discarding...");
            return;
        }

        // Until initialization completes, the event is re-posted after the retry delay and re-runs
        // this whole check.
        if (!this.initialized || getInstance() == null || this.sessionManager == null) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    enqueueEvent(data);
                }
            };

            if (retryCounter < 10) {
                worker.getHandler().postDelayed(r, RETRY_DELAY_INTERVAL_MS); // 200 * 10 = 2 sec
                ++retryCounter;
            }

            // Reported on every uninitialized attempt, including attempts that no longer schedule
            // a retry.
            reportError("ie3");
        } else {
            Runnable task = new EventTask(data);
            postToWorker(task);
        }

    }

    public final boolean trackEvent(String name, String data) {
        // The limit applies to the combined length. A 100-character name with 3700 characters of
        // data totals 3800 and is rejected; null data counts as zero.
        if ((name.length() + (data != null ? data.length() : 0)) > 3746) {
            logger.e( "Event name is too long (event name + data length is greater than 3746 characters)");
            reportError("fe14");
            return false;
        } else {
            enqueueEvent(new AnimationController.EventData(name, data));
            return true;
        }

    }

    /**
     * Builds and sends the session-start request from the singleton's config, DeviceInfo and
     * pending links. It needs an initialized instance, because config and DeviceInfo are read
     * without checks.
     */
    public static void sendSessionStart(long timestamp) {
        ApiRequest request = new ApiRequest(timestamp);
        final Tracker tracker = Tracker.getInstance();

        final ApiRequest.ParamMap params = new ApiRequest.ParamMap();
        params.put("s", String.valueOf(timestamp));
        params.put("a", tracker.config.apiKey);

        Uri link;

        // A pending deep link is read with getLink and flagged by pu=1. Only hierarchical,
        // absolute links are parsed further.
        if (DeepLinkHolder.getInstance().hasLink()) {
            link = DeepLinkHolder.getInstance().getLink();
            params.put("pu", "1");
        } else {
            link = null;
        }

        params.put("ddl_enabled", "false");

        final boolean isDeepLinkValid = link != null && link.isHierarchical() && link.isAbsolute();

        if (isDeepLinkValid) {
            final String referrer = link.getQueryParameter("referrer");
            final String extra = link.getQuery();

            if (!Utils.isBlank(referrer))
                params.put("ref", referrer);

            if (!Utils.isBlank(extra))
                params.put("extra", extra);

            if (Utils.isEspLink(link)) {
                // Ensure that we report the ESP link.
                params.put("esp_link", link.toString());

                // Provide an unwrapped singular link down stream instead.
                link = Utils.unwrapEspLink(link);
            }

            // Resolution is required for ESP, direct or deferred links that carry no resolve
            // timeout. Only links that do not require it are passed to resolveSingularLink here,
            // and the timeout field is always sent as 0.
            if (Utils.isResolvable(link)) {
                final boolean isResolutionRequired =
                        (Utils.isEspLink(link) || Utils.isDirectLink(link) || Utils.isDeferredLink(link)) &&
                                Utils.getResolveTimeout(link) == null;

                if (!isResolutionRequired)
                    Utils.resolveSingularLink(link);

                params.put("singular_link", link.toString());
                params.put("singular_link_resolve_timeout", String.valueOf(0L));
                params.put("singular_link_resolve_required", String.valueOf(isResolutionRequired));
            }
        }

        // takeSeoLink clears the holder, so a web page referrer is reported with at most one
        // session start.
        final Uri seoLink = SeoLinkHolder.getInstance().takeSeoLink();
        if (seoLink != null && !Utils.isDeferredLink(seoLink) && !Utils.isDirectLink(seoLink) && !Utils.isEspLink(seoLink)) {
            //We want to avoid sending back our own deeplinks
            params.put("web_page_referrer", seoLink.toString());
        }

        params.addDefaults(tracker, true);

        final DeviceInfo deviceInfo = tracker.getDeviceInfo();
        String bundle = deviceInfo.appBundle;
        String userAgent = deviceInfo.userAgent;

        params.put("ab", bundle);
        params.put("av", deviceInfo.appVersion);
        params.put("br", deviceInfo.browser);
        params.put("de", deviceInfo.device);
        params.put("ma", deviceInfo.manufacturer);
        params.put("mo", deviceInfo.model);
        params.put("n", deviceInfo.carrier);
        params.put("pr", deviceInfo.platform);
        params.put("sdk", Utils.getSdkParam(tracker));

        String dnt;
        // An explicit tracking preference decides dnt first. Without one, a missing ad id gives
        // -1; otherwise dnt is 1 when tracking is allowed and 0 when not.
        if (deviceInfo.hasTrackingPreference) {
            if (deviceInfo.trackingAllowed) {
                dnt = "1";
            } else {
                dnt = "0";
            }
        } else if (!deviceInfo.hasAdId) {
            dnt = "-1";
        } else if (deviceInfo.trackingAllowed) {
            dnt = "1";
        } else {
            dnt = "0";
        }

        params.put("dnt", dnt);
        params.put("v", deviceInfo.sdkVersion);

        if (!Utils.isBlank(deviceInfo.source)) {
            params.put("src", deviceInfo.source);
        }


        if (!Utils.isBlank(deviceInfo.referrerIdentifier)) {
            params.put("ri", deviceInfo.referrerIdentifier);
        }

        if (!Utils.isBlank(deviceInfo.installIdentifier)) {
            params.put("fi", deviceInfo.installIdentifier);
        }

        // Campaign, group and source are sent together, and only when all three are non-blank.
        if (!Utils.isBlank(deviceInfo.adPlatformCampaign) && !Utils.isBlank(deviceInfo.adPlatformGroup) && !Utils.isBlank(deviceInfo.adPlatformSource)) {
            params.put("apc", deviceInfo.adPlatformCampaign);
            params.put("apg", deviceInfo.adPlatformGroup);
            params.put("aps", deviceInfo.adPlatformSource);
        }

        params.put("lc", Locale.getDefault().toString());
        params.put("install_time", Long.valueOf(deviceInfo.installTime).toString());
        params.put("update_time", Long.valueOf(deviceInfo.updateTime).toString());
        params.put("current_device_time", Long.valueOf(Utils.currentTimeMillis()).toString());
        params.put("device_type", deviceInfo.deviceType);
        params.put("custom_user_id", deviceInfo.customUserId);

        if (!Utils.isBlank(userAgent)) {
            params.put("device_user_agent", userAgent);
        }

        // "is" and the referrer fields below reflect first launch only. The flag is cleared after
        // sending, so later session starts report is=false and omit those fields.
        if(tracker.isFirstLaunch)
            params.put("is", "true");
        else
            params.put("is", "false");

        if(tracker.isFirstLaunch) {
            if (tracker.installReferrer != null)
                params.put("install_ref", new JSONObject(tracker.installReferrer).toString());
            params.put("install_ref_timeinterval", String.valueOf(tracker.installReferrerTimeInterval));

            // Attribution and conversion maps are merged, with conversion entries overwriting
            // attribution entries that share a key.
            Map<String, Object> referrerData = new HashMap<String, Object>();
            if (tracker.attributionData != null)
                referrerData.putAll(tracker.attributionData);
            if (tracker.conversionData != null)
                referrerData.putAll(tracker.conversionData);

            params.put("referrer_data", new JSONObject(referrerData).toString());
        }

        if(tracker.isFirstLaunch & tracker.dtReferrer != null)
            params.put("dt_referrer", tracker.dtReferrer);

        params.put("asid_timeinterval", String.valueOf(Utils.getAsidTimeInterval()));
        params.put("asid_scope", String.valueOf(Utils.getAsidScope()));

        // "ek" is sent only when Utils.getEncryptionKey returns a non-blank value.
        String deviceCypherId = Utils.getEncryptionKey();
        if (!Utils.isBlank(deviceCypherId)) {
            params.put("ek", deviceCypherId);
        }

        request.putAll(params);
        instance.apiManager.send(request);

        instance.isFirstLaunch = false;
    }

    /**
     * Scheduling is ignored entirely while stop_all_tracking is set.
     */
    public final void scheduleSessionStart(final long timestamp) {
        if(getSessionPrefs().getBoolean("stop_all_tracking", false)){
            logger.i("Ignoring session start scheduling as all tracking disabled...");
            return;
        }

        Runnable r = new Runnable() {
            @Override
            public void run() {
                // On first launch this gathers conversion data, the dt referrer and attribution
                // data, and the attribution fetch sends the session start itself. Otherwise the
                // session start is sent at once.
                if(getInstance() != null){
                    if (Tracker.isFirstLaunchOf(Tracker.this)) {
                        fetchConversionData();
                        fetchDtReferrer();
                        fetchAttributionData(timestamp);
                    } else {
                        sendSessionStart(timestamp);
                    }
                }
            }
        };
        // Once initialized, placed ahead of already queued tasks, so the session start is handled
        // before pending events. Before that, it is queued behind completeInitialization.
        if (initialized)
            worker.getHandler().postAtFrontOfQueue(r);
        else
            postToWorker(r);
    }

    /**
     * Plain posts run in FIFO order on the worker, so tasks posted after construction run after
     * completeInitialization.
     */
    public final void postToWorker(Runnable r) {
        worker.getHandler().post(r);
    }
}
