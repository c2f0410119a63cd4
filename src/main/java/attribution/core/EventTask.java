/*
 * Builds and dispatches one custom-event request on the worker thread. run reads the Tracker
 * singleton and its session manager, turns the event's extra JSON into the "e" payload, and adds
 * timing, sequence, API key, defaults and device fields. It then either sends the request through
 * the Tracker's ApiManager or hands it to ExpressionError's store.
 */
package attribution.core;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventTask implements Runnable {

    public final AnimationController.EventData data;

    public EventTask(AnimationController.EventData data) {
        this.data = data;
    }

    @Override
    public void run() {
        final AnimationController.EventData data = this.data;
        // The request is built from the event's own timestamp, not from the time the task runs.
        final AnimationController revenue = new AnimationController(data.timestamp);
        final Tracker tracker = Tracker.getInstance();

        final ReportLevel sessionManager = tracker.getSessionManager();
        long startTime = sessionManager.getStartTime();
        final AnimationController.EventParams map = new AnimationController.EventParams();
        map.put("n", data.name);
        String eventData = data.extra;

        try {
            // A blank extra is replaced by an object holding only is_revenue_event false, so "e"
            // is set whenever no exception occurs.
            if(!Utils.isBlank(eventData)) {
                final JSONObject eventObj = new JSONObject(eventData);
                if(eventObj.has(SdkConstants.DATA_SHARING_KEY)){
                    Object dataSharingObj = eventObj.opt(SdkConstants.DATA_SHARING_KEY);
                    if(dataSharingObj instanceof Boolean){
                        map.put("data_sharing_options", new JSONObject(new DataSharingOptions((Boolean) dataSharingObj)).toString());
                    }else if (dataSharingObj != null && dataSharingObj != JSONObject.NULL) {
                        AnimationController.getLogger().e("Invalid data sharing option value");
                    }
                    // The sharing key is removed whatever its type, so it never appears inside
                    // "e". Only a Boolean value becomes a separate data_sharing_options field.
                    eventObj.remove(SdkConstants.DATA_SHARING_KEY);
                    eventData = eventObj.toString();
                }

                // A missing or false flag is written explicitly as false. A true flag leaves the
                // object unchanged.
                if(!eventObj.optBoolean("is_revenue_event",false)){
                    eventObj.put("is_revenue_event",false);
                    eventData = eventObj.toString();
                }
            }else{
                eventData = new JSONObject().put("is_revenue_event",false).toString();
            }
            map.put("e", eventData);

        } catch (JSONException exception) {
            // Parse failures are reported and swallowed. "e" is then left out, but the rest of the
            // request is still built and dispatched.
            Tracker.reportError("e15");
            Utils.logException(exception);
            AnimationController.getLogger().w("Suppressed exception");
        } catch (Throwable t) {
            Tracker.reportError("e120");
            Utils.logException(t);
            AnimationController.getLogger().w("Suppressed exception");
        }

        // Seconds since the session started: a timestamp of 5000 with a start of 1000 gives (5000
        // - 1000) * 0.001 = 4.0.
        map.put("t", String.valueOf((double)(data.timestamp - startTime) * 0.001D));
        map.put("s", String.valueOf(startTime));
        map.put("seq", String.valueOf(sessionManager.getSequenceNumber()));
        map.put("a", tracker.getConfig().apiKey);
        map.addDefaults(tracker, false);
        map.put("av", tracker.getDeviceInfo().appVersion);
        map.put("sdk", Utils.getSdkParam(tracker));
        map.put("custom_user_id", tracker.getDeviceInfo().customUserId);

        revenue.putAll(map);
        // A request failing isValid goes straight to the ApiManager, as does any request when
        // ExpressionError has no instance. Otherwise the request goes to ExpressionError's store.
        if(!revenue.isValid() || ExpressionError.getInstance() == null)
            Tracker.apiManagerFrom(Tracker.getInstance()).send(revenue);
        else if(revenue.isValid() && ExpressionError.getInstance() != null){
            ExpressionError.getInstance().store(revenue);
        }
    }
}
