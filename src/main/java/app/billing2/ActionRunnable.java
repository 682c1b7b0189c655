/*
 * Runs one of three unrelated jobs, picked by the type code given at construction, with three
 * untyped object slots whose meaning depends on that code. Type 0 logs a billing event and answers
 * a consume listener with the payload's token. Type 1 parses an action name and JSON arguments,
 * then offers the action to each handler in turn on that handler's executor, waiting for each
 * answer. Any other type logs a message and finishes an upload job. Callers must fill the slots
 * with the classes the chosen branch casts to, or run throws ClassCastException.
 */
package app.billing2;

import android.app.job.JobParameters;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.f_2;

import db.BillingEvents;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import measurement.Helper;
import measurement.MeasurementLog;
import measurement.UploadJobRunner;

import org.json.JSONException;
import org.json.JSONObject;

import shared.ActionHandler;

public final class ActionRunnable implements Runnable {

    /**
     * Selects the branch in run: 0 and 1 have their own cases, and every other value falls through
     * to the upload-job default.
     */
    public final int type;

    /**
     * For type 1 this slot holds the action name, the next holds the JSON argument string, and the
     * third holds the handler array.
     */
    public final Object instance0;

    public final Object instance1;

    public final Object instance2;

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                com.android.billingclient.api.a_2 billingClientImpl = (com.android.billingclient.api.a_2) this.instance0;
                ConsumeCallback consumeResponseListener = (ConsumeCallback) this.instance1;
                Payload payload = (Payload) this.instance2;
                // The same status value is logged and then handed to the listener, so the recorded
                // event and the callback agree.
                billingClientImpl.g.log(BillingEvents.buildEvent(24, 4, f_2.k));
                String token = payload.token;
                ((ConsumeHandler) consumeResponseListener).onConsumeResult(f_2.k, token);
                return;
            case 1:
                final String action = (String) this.instance0;
                String argsJson = (String) this.instance1;
                ActionHandler[] handlers = (ActionHandler[]) this.instance2;
                // Null or empty names stop here, before toLowerCase could be called on null.
                if (TextUtils.isEmpty(action)) {
                    Log.d("UserMessagingPlatform", "Error on action: empty action name");
                    return;
                }
                // Handlers always receive the lowercased name, so "Close" and "CLOSE" both arrive
                // as "close".
                final String actionName = action.toLowerCase();
                // Null or empty arguments become an empty object, so handlers never get null; a
                // null result here means the string still needs parsing.
                JSONObject parsed = TextUtils.isEmpty(argsJson) ? new JSONObject() : null;
                if (parsed == null) {
                    try {
                        parsed = new JSONObject(argsJson);
                    } catch (JSONException e) {
                        Log.d(
                                "UserMessagingPlatform",
                                "Action["
                                        + actionName
                                        + "]: failed to parse args: "
                                        + argsJson
                        );
                        // Malformed JSON ends the action before any handler is consulted.
                        return;
                    }
                }
                final JSONObject arguments = parsed;
                Log.d(
                        "UserMessagingPlatform",
                        "Action[" + actionName + "]: " + arguments.toString()
                );
                // Stops at the first handler that reports the action as handled.
                for (final ActionHandler handler : handlers) {
                    FutureTask futureTask = new FutureTask(
                            new ActionTask(handler, actionName, arguments, 1)
                    );
                    // Each handler runs on its own executor, but get blocks this thread until that
                    // task ends, so handlers are tried strictly one after another.
                    handler.getExecutor().execute(futureTask);
                    try {
                        if (((Boolean) futureTask.get()).booleanValue()) {
                            return;
                        }
                    } catch (ExecutionException e) {
                        // A failing handler is logged and the loop moves on to the next one, just
                        // as when it returns false.
                        Log.d(
                                "UserMessagingPlatform",
                                "Failed to run Action[" + actionName + "]: ",
                                e.getCause()
                        );
                    } catch (InterruptedException e) {
                        Log.d(
                                "UserMessagingPlatform",
                                "Thread interrupted for Action[" + actionName + "]: ",
                                e
                        );
                    }
                }
                // When no handler returns true, the action ends without further notice.
                return;
            default:
                UploadJobRunner appMeasurementJobService = (UploadJobRunner) this.instance0;
                MeasurementLog measurementLog = (MeasurementLog) this.instance1;
                JobParameters jobParameters = (JobParameters) this.instance2;
                measurementLog.channel.log("AppMeasurementJobService processed last upload request.");
                ((Helper) appMeasurementJobService.callback).finishJob(jobParameters);
        }
    }

    /**
     * The type comes first, then the three slots in order.
     */
    public ActionRunnable(int i, Object obj, Object obj2, Object obj3) {
        this.type = i;
        this.instance0 = obj;
        this.instance1 = obj2;
        this.instance2 = obj3;
    }
}
