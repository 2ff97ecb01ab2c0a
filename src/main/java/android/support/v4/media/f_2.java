/*
 * Packs many small, unrelated tasks into one Runnable: the integer s picks the branch that run()
 * executes, and t, u and v carry that branch's operands, cast to whatever types the branch
 * expects. run() is the only entry point, and every case ends in a return or a throw, so exactly
 * one task runs per call. Some branches work together: kind 3 computes a value and posts a new
 * kind 2 instance to a Handler to deliver it, and the three-argument constructor always builds
 * kind 24. The branches cover service-connection logging, font and consumer callbacks, WorkManager
 * work start and completion, request delivery, lifecycle replay, measurement events and storage,
 * app instance id lookup, image placeholders, JSON adapter setup and transaction callbacks.
 */
package android.support.v4.media;

import E3.A1_2;
import E3.B2_2;
import E3.D1_2;
import E3.R1_2;
import E3.X0_2;
import E3.c1_2;
import E3.d1_2;
import E3.e1_2;
import E3.g2_2;
import E3.h1_2;
import E3.j2_2;
import E3.m1_2;
import E3.n1_2;
import E3.p_2;
import E3.r1;
import E3.u2_2;
import E3.v1_2;
import E3.w1_2;
import E3.w2_2;
import E3.z2_2;

import N0.q_2;
import N0.r_2;

import O0.n_2;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.work.impl.WorkDatabase;

import c3.s0_2;
import c3.t0_2;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.iid.zze;
import com.google.android.gms.internal.firebase_auth_api.E3_2;
import com.google.android.gms.internal.measurement.A0_2;
import com.google.android.gms.internal.measurement.A_2;
import com.google.android.gms.internal.measurement.C_2;
import com.google.android.gms.internal.measurement.H_2;
import com.google.android.gms.internal.measurement.J0_2;
import com.google.android.gms.internal.measurement.K0_2;
import com.google.android.gms.internal.measurement.M_2;
import com.google.android.gms.internal.measurement.N0_2;
import com.google.android.gms.internal.measurement.O0_2;
import com.google.android.gms.internal.measurement.Y_2;
import com.google.android.gms.internal.measurement.z_2;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.bind.CollectionTypeAdapterFactory;
import com.google.gson.internal.bind.JsonAdapterAnnotationTypeAdapterFactory;
import com.google.gson.internal.bind.MapTypeAdapterFactory;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;
import java.util.concurrent.atomic.AtomicReference;

import p1.t_2;

import p5.m_2;
import p5.v_2;

/**
 * Each instance does one task, fixed when it is built; run() casts t, u and v to that task's
 * types, so a kind paired with the wrong operands fails with a ClassCastException only when run()
 * is called.
 */
public final class f_2 implements Runnable {

    /**
     * Selects the branch of run(); values 0 to 28 have their own cases and any other value goes to
     * the default branch.
     */
    public int s;
    /**
     * First operand; its type depends on s, for example a Callable for kind 3 or a WorkDatabase
     * for kind 7.
     */
    public final Object t;
    /**
     * Second operand, often the value handed to the task, such as a consumer's argument or a work
     * id.
     */
    public final Object u;
    /**
     * Third operand, usually the object the task acts on behalf of, such as the Handler in kind 3
     * or the service or client object in kinds 15 to 21.
     */
    public final Object v;

    /**
     * Builds kind 24: the queue ends up in v, the report in t and the completion source in u,
     * which matches the casts in that branch.
     */
    public f_2(Q4.c_2 reportQueue, L4.a_2 report, J3.j_2 completionSource) {
        this(reportQueue, report, completionSource, 24);
    }

    /**
     * The owner comes first among the parameters but is stored in v; kind 3 relies on this when it
     * posts f_2(this, consumer, result, 2), which puts the consumer in t and the result in u.
     */
    public f_2(Object owner, Object target, Object argument, int kind) {
        this.s = kind;
        this.v = owner;
        this.t = target;
        this.u = argument;
    }

    /**
     * Stores the operands in parameter order; variant is ignored and only separates this signature
     * from the four-argument one.
     */
    public f_2(Object target, Object argument, Object owner, int kind, int variant) {
        this.s = kind;
        this.t = target;
        this.u = argument;
        this.v = owner;
    }

    /**
     * Dispatches on s; no case falls through into the next, because each one ends in a return or a
     * throw.
     */
    @Override
    public void run() {
        int kind = this.s;
        // Only kind 4 reads this flag, and it keeps this initial value unless the future's value
        // replaces it.
        boolean succeeded = true;
        switch (kind) {
            case 0:
                // The log line is built only when the static flag j_2.b is set.
                if (j_2.b) {
                    Log.d("MediaBrowserCompat", "MediaServiceConnection.onServiceConnected name=" + ((ComponentName) this.t) + " binder=" + ((IBinder) this.u));
                }
                A.g_2.s(this.v);
                throw null;
            case 1:
                // The callback is read from the holder when this runs, not when it was posted, so
                // a holder whose t has since been cleared gets no call.
                H4.d_2 fontHolder = (H4.d_2) this.t;
                Typeface typeface = (Typeface) this.u;
                M.b_2 fontCallback = (M.b_2) fontHolder.t;
                if (fontCallback != null) {
                    fontCallback.g(typeface);
                    return;
                }
                return;
            // Hands u to the consumer in t; kind 3 posts this kind to a Handler, so the delivery
            // happens on that handler's thread.
            case 2:
                ((U.a_2) this.t).a(this.u);
                return;
            case 3:
                // Runs the Callable on the current thread; any Exception leaves callResult null,
                // so the consumer receives null and never sees the error.
                Object callable = this.t;
                Handler handler = (Handler) this.v;
                Object consumerObject = this.u;
                Object callResult = null;
                try {
                    callResult = ((Callable) callable).call();
                } catch (Exception e) {
                }
                U.a_2 consumer = (U.a_2) consumerObject;
                // The four-argument constructor puts its first argument in v, so this kind 2
                // instance holds the consumer in t and the result in u.
                handler.post(new f_2(this, consumer, callResult, 2));
                return;
            case 4:
                // Blocks until the future in v completes; an interrupt or execution failure skips
                // the assignment, so the object in t is called with succeeded at its initial
                // value.
                try {
                    succeeded = ((Boolean) ((w4.a_2) this.v).get()).booleanValue();
                } catch (InterruptedException | ExecutionException e) {
                }
                ((O0.a_2) this.t).a((String) this.u, succeeded);
                return;
            case 5:
                // Waits on the future in t before starting; startWork runs only after that get()
                // returns, and any throwable from the wait or from startWork goes to future.k
                // instead of propagating.
                Y0.j_2 future = (Y0.j_2) this.u;
                n_2 wrapper = (n_2) this.v;
                try {
                    ((w4.a_2) this.t).get();
                    r_2.p().k(n_2.L, "Starting work for " + wrapper.w.c);
                    // The future returned by startWork is kept in wrapper.J and then passed to
                    // future.l.
                    wrapper.J = wrapper.x.startWork();
                    future.l(wrapper.J);
                    return;
                } catch (Throwable e) {
                    future.k(e);
                    return;
                }
            case 6:
                n_2 finishedWrapper = (n_2) this.v;
                String workDescription = (String) this.u;
                try {
                    // A null outcome is logged as a failure and leaves finishedWrapper.z
                    // unchanged; a non-null outcome is logged and stored in z.
                    q_2 outcome = (q_2) ((Y0.j_2) this.t).get();
                    if (outcome == null) {
                        r_2.p().n(n_2.L, finishedWrapper.w.c + " returned a null result. Treating it as a failure.");
                    } else {
                        r_2.p().k(n_2.L, String.format("%s returned a %s result.", new Object[]{finishedWrapper.w.c, outcome}));
                        finishedWrapper.z = outcome;
                    }
                } catch (CancellationException e) {
                    r_2.p().q(n_2.L, workDescription + " was cancelled", e);
                } catch (InterruptedException | ExecutionException e) {
                    r_2.p().n(n_2.L, workDescription + " failed because it threw an exception/error", e);
                } finally {
                    // c() runs in finally, so it is reached after a null result, a normal result,
                    // cancellation or an exception alike.
                    finishedWrapper.c();
                }
                return;
            case 7:
                // The work spec is looked up by the id in u before the tracker's lock is taken, so
                // the database read happens outside the lock; a missing spec, or one whose b() is
                // false, is ignored.
                W0.k_2 workSpec = ((WorkDatabase) this.t).n().i((String) this.u);
                if (workSpec == null || !workSpec.b()) {
                    return;
                }
                // The map insert, the list append and the call to z.c happen together under the
                // monitor of tracker.u, so z.c is passed a list that already holds the new spec.
                synchronized (((V0.c_2) this.v).u) {
                    ((V0.c_2) this.v).x.put((String) this.u, workSpec);
                    ((V0.c_2) this.v).y.add(workSpec);
                    V0.c_2 tracker = (V0.c_2) this.v;
                    tracker.z.c(tracker.y);
                }
                return;
            // Passes the id in u and the object in v to K.h on the object in t.
            case 8:
                ((O0.l_2) this.t).K.h((String) this.u, (android.support.v4.media.session.j_2) this.v);
                return;
            case 9:
                // A request that was cancelled by the time its response arrives is finished with
                // the canceled marker and receives neither its result nor its error.
                p1.n_2 request = (p1.n_2) this.t;
                if (request.isCanceled()) {
                    request.finish("canceled-at-delivery");
                    return;
                }
                p1.r_2 response = (p1.r_2) this.u;
                t_2 error = response.c;
                // response.c decides the path: when it is null, response.a is delivered as the
                // result; otherwise the error object goes to deliverError.
                if (error == null) {
                    request.deliverResponse(response.a);
                } else {
                    request.deliverError(error);
                }
                // When response.d is set, the request only gets a marker and stays open, so a
                // later response can still be delivered; otherwise it is finished as done.
                if (response.d) {
                    request.addMarker("intermediate-response");
                } else {
                    request.finish("done");
                }
                // The optional Runnable in v runs last, after delivery and finishing, and only for
                // requests that were not cancelled.
                Runnable onDelivered = (Runnable) this.v;
                if (onDelivered != null) {
                    onDelivered.run();
                    return;
                }
                return;
            case 10:
                // Replays callbacks up to the state counter t of the holder in v, always in the
                // same order; for example t == 3 calls e(), then h(), then f(), while t == 0 calls
                // nothing. e() receives the bundle stored under the key in u, or null when the
                // holder's u is null.
                if (((s0_2) this.v).t > 0) {
                    ((LifecycleCallback) this.t).e(((s0_2) this.v).u != null ? ((s0_2) this.v).u.getBundle((String) this.u) : null);
                }
                if (((s0_2) this.v).t >= 2) {
                    ((LifecycleCallback) this.t).h();
                }
                if (((s0_2) this.v).t >= 3) {
                    ((LifecycleCallback) this.t).f();
                }
                if (((s0_2) this.v).t >= 4) {
                    ((LifecycleCallback) this.t).i();
                }
                if (((s0_2) this.v).t >= 5) {
                    ((LifecycleCallback) this.t).getClass();
                    return;
                }
                return;
            // Same replay as kind 10, driven by a t0_2 holder instead of an s0_2 one.
            case 11:
                if (((t0_2) this.v).t > 0) {
                    ((LifecycleCallback) this.t).e(((t0_2) this.v).u != null ? ((t0_2) this.v).u.getBundle((String) this.u) : null);
                }
                if (((t0_2) this.v).t >= 2) {
                    ((LifecycleCallback) this.t).h();
                }
                if (((t0_2) this.v).t >= 3) {
                    ((LifecycleCallback) this.t).f();
                }
                if (((t0_2) this.v).t >= 4) {
                    ((LifecycleCallback) this.t).i();
                }
                if (((t0_2) this.v).t >= 5) {
                    ((LifecycleCallback) this.t).getClass();
                    return;
                }
                return;
            case 12:
                // The intent in t is passed to handleIntent before the intent in u is passed to
                // a(), and both calls go to the same zze instance in v.
                zze iidService = (zze) this.v;
                iidService.handleIntent((Intent) this.t);
                iidService.a((Intent) this.u);
                return;
            case 13:
                // The operands come from the call object in v, whose u holds the client and whose
                // t holds the package name; t of this instance holds the connection.
                o1.b_2 referrerCall = (o1.b_2) this.v;
                n1_2 referrerClient = (n1_2) referrerCall.u;
                String packageName = (String) referrerCall.t;
                C_2 connection = (C_2) this.t;
                w1_2 scion = referrerClient.a;
                v1_2 worker = scion.B;
                // The worker is checked through w1_2.l and s() is called on it before the
                // connection is used; the same pair runs again after the exchange.
                w1_2.l(worker);
                worker.s();
                // The request Bundle carries only the package name, under the key package_name.
                Bundle referrerRequest = new Bundle();
                referrerRequest.putString("package_name", packageName);
                try {
                    A_2 referrerService = (A_2) connection;
                    // Manual binder exchange: the request Bundle is written into a fresh Parcel
                    // from k0(), sent with code 1 through l0(), and a Bundle is read back with
                    // Bundle.CREATOR before the reply parcel is recycled.
                    Parcel data = referrerService.k0();
                    z_2.c(data, referrerRequest);
                    Parcel reply = referrerService.l0(data, 1);
                    Bundle referrerResponse = (Bundle) z_2.a(reply, Bundle.CREATOR);
                    reply.recycle();
                    // A null reply Bundle is logged but not treated as an exception.
                    if (referrerResponse == null) {
                        e1_2 referrerLog = scion.A;
                        w1_2.l(referrerLog);
                        referrerLog.y.b("Install Referrer Service returned a null response");
                    }
                } catch (Exception e) {
                    e1_2 errorLog = scion.A;
                    w1_2.l(errorLog);
                    String message = e.getMessage();
                    errorLog.y.c(message, "Exception occurred while retrieving the Install Referrer");
                }
                v1_2 workerAfter = scion.B;
                w1_2.l(workerAfter);
                workerAfter.s();
                throw new IllegalStateException("Unexpected call on client side");
            case 14: {
                // Stores default event parameters for appId: checks the database object, cleans a
                // copy of the bundle, serializes it into a proto and writes it to
                // default_event_params.
                A1_2 service = (A1_2) this.t;
                String appId = (String) this.u;
                Bundle parameters = (Bundle) this.v;
                E3.k_2 database = service.s.u;
                u2_2.H(database);
                database.s();
                database.t();
                w1_2 measurement = (w1_2) database.t;
                N2.e_2.g(appId);
                N2.e_2.g("dep");
                TextUtils.isEmpty("");
                p_2 eventParams;
                // A null or empty bundle is stored as an empty parameter set rather than skipped,
                // so a row is still written for the app.
                if (parameters != null && !parameters.isEmpty()) {
                    // Works on a copy, so entries can be dropped during iteration without changing
                    // the caller's bundle; the removals go through iterator.remove() so the
                    // iteration stays valid.
                    Bundle copy = new Bundle(parameters);
                    Iterator<String> iterator = copy.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // A null key is logged and dropped.
                        if (key == null) {
                            e1_2 log = measurement.A;
                            w1_2.l(log);
                            log.y.b("Param name can't be null");
                            iterator.remove();
                            continue;
                        }
                        z2_2 utils = measurement.D;
                        w1_2.j(utils);
                        // Each value is passed through utils.w together with its key; a null
                        // result drops the key and logs it, and any other result is written back
                        // under the same key through I.
                        Object value = utils.w(copy.get(key), key);
                        if (value == null) {
                            e1_2 log = measurement.A;
                            w1_2.l(log);
                            String displayName = measurement.E.e(key);
                            log.B.c(displayName, "Param value can't be null");
                            iterator.remove();
                            continue;
                        }
                        z2_2 valueUtils = measurement.D;
                        w1_2.j(valueUtils);
                        valueUtils.I(copy, key, value);
                    }
                    eventParams = new p_2(copy);
                } else {
                    eventParams = new p_2(new Bundle());
                }
                h1_2 protoUtils = database.u.y;
                u2_2.H(protoUtils);
                // When builder.u is set, g() runs and u is cleared before A writes 0 into the
                // message.
                J0_2 builder = K0_2.p();
                if (builder.u) {
                    builder.g();
                    builder.u = false;
                }
                K0_2.A(0L, (K0_2) builder.t);
                BaseBundle paramBundle = eventParams.s;
                // Each remaining key becomes one parameter message: its name is set from the key,
                // the value goes through N2.e_2.j and is then converted by protoUtils.R, and the
                // message is appended to the outer builder.
                for (String key : paramBundle.keySet()) {
                    N0_2 paramBuilder = O0_2.p();
                    paramBuilder.i(key);
                    Object value = paramBundle.get(key);
                    N2.e_2.j(value);
                    protoUtils.R(paramBuilder, value);
                    builder.j(paramBuilder);
                }
                byte[] serialized = ((K0_2) builder.e()).b();
                e1_2 log = ((w1_2) database.t).A;
                w1_2.l(log);
                String displayAppId = ((w1_2) database.t).E.d(appId);
                // Only the byte length of the serialized proto is logged, next to the display form
                // of the app id.
                Integer dataSize = serialized.length;
                log.G.d("Saving default event parameters, appId, data size", displayAppId, dataSize);
                ContentValues values = new ContentValues();
                values.put("app_id", appId);
                values.put("parameters", serialized);
                try {
                    // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row that
                    // clashes with a unique constraint is replaced instead of failing the insert;
                    // a return of -1 means no row was written and is logged, while an
                    // SQLiteException is logged separately with the exception.
                    if (database.L().insertWithOnConflict("default_event_params", null, values, 5) == -1L) {
                        e1_2 errorLog = ((w1_2) database.t).A;
                        w1_2.l(errorLog);
                        errorLog.y.c(e1_2.z(appId), "Failed to insert default event parameters (got -1). appId");
                    }
                } catch (SQLiteException e) {
                    e1_2 errorLog = ((w1_2) database.t).A;
                    w1_2.l(errorLog);
                    d1_2 loggedAppId = e1_2.z(appId);
                    errorLog.y.d("Error storing default event parameters. appId", loggedAppId, e);
                }
                return;
            }
            case 15:
                // Calls s.a() before touching the property; the value from u.Z() chooses the call:
                // null goes to n() and any other value to q(), each with the app info in u.
                A1_2 conditionalService = (A1_2) this.v;
                conditionalService.s.a();
                E3.c_2 conditionalProperty = (E3.c_2) this.t;
                Object conditionalValue = conditionalProperty.u.Z();
                if (conditionalValue == null) {
                    conditionalService.s.n(conditionalProperty, (B2_2) this.u);
                    return;
                } else {
                    conditionalService.s.q(conditionalProperty, (B2_2) this.u);
                    return;
                }
            case 16: {
                // Handles one event for the app described in u: first a campaign filter, then an
                // optional pass through the EES object loaded for the app, which can replace the
                // event or add events, and finally delivery through f0().
                A1_2 eventService = (A1_2) this.v;
                E3.q_2 event = (E3.q_2) this.t;
                eventService.getClass();
                // A _cmp event whose _cis parameter equals referrer broadcast or referrer API is
                // renamed to _cmpx, with its other three fields kept; events with no parameters or
                // an empty parameter bundle are left alone.
                if ("_cmp".equals(event.s)) {
                    p_2 eventParams = event.t;
                    if (eventParams != null) {
                        BaseBundle paramBundle = eventParams.s;
                        if (paramBundle.size() != 0) {
                            String string = paramBundle.getString("_cis");
                            if ("referrer broadcast".equals(string) || "referrer API".equals(string)) {
                                c1_2 filterLog = eventService.s.d().E;
                                String description = event.toString();
                                filterLog.c(description, "Event has been filtered ");
                                event = new E3.q_2("_cmpx", event.t, event.u, event.v);
                            }
                        }
                    }
                }
                String eventName = event.s;
                B2_2 appInfo = (B2_2) this.u;
                u2_2 scheduler = eventService.s;
                r1 configStore = scheduler.s;
                h1_2 protoUtils = scheduler.y;
                u2_2.H(configStore);
                String appId = appInfo.s;
                // The EES path runs only when the app id is non-empty and configStore.A holds a
                // config for it whose l() is non-zero; in every other case control skips to the
                // final f0() with the event as it stands.
                if (!TextUtils.isEmpty(appId)) {
                    A0_2 config = (A0_2) configStore.A.getOrDefault(appId, null);
                    if (config != null && config.l() != 0) {
                        c1_2 configLog = eventService.s.d().G;
                        String configAppId = appInfo.s;
                        configLog.c(configAppId, "EES config found for");
                        r1 eesStore = eventService.s.s;
                        u2_2.H(eesStore);
                        H_2 ees = null;
                        if (!TextUtils.isEmpty(configAppId)) {
                            ees = (H_2) eesStore.C.b(configAppId);
                        }
                        // When a config exists but no EES object is cached for the app, only a log
                        // line is written and the event reaches the final f0() unchanged.
                        if (ees != null) {
                            E3_2 eesState = null;
                            boolean applied = false;
                            try {
                                eesState = ees.c;
                                u2_2.H(protoUtils);
                                // The event parameters are turned into a map and the name is
                                // looked up through the D1_2 tables; when the lookup returns null
                                // the original name is kept, so a name missing from the tables
                                // passes through as is.
                                Map eventParamMap = h1_2.Q(event.t.Z(), true);
                                String eesName = eventName;
                                String mappedName = com.bumptech.glide.d_2.Z(eesName, D1_2.c, D1_2.a);
                                if (mappedName != null) {
                                    eesName = mappedName;
                                }
                                com.google.android.gms.internal.measurement.b_2 eesEvent = new com.google.android.gms.internal.measurement.b_2(eesName, event.v, eventParamMap);
                                // applied stays false when b() returns false or throws Y_2; in
                                // both cases the unmodified event is delivered once and no created
                                // events are processed.
                                applied = ees.b(eesEvent);
                            } catch (Y_2 e) {
                                eventService.s.d().y.d("EES error. appId, eventName", appInfo.t, eventName);
                            }
                            if (!applied) {
                                eventService.s.d().G.c(eventName, "EES was not applied to event");
                                eventService.f0(event, appInfo);
                                return;
                            }
                            E3_2 currentState = ees.c;
                            // Compares the two b_2 values held in ees.c: when they differ, the
                            // edited copy in eesState.u is converted back with h1_2.K and
                            // delivered instead of the original; otherwise the original is
                            // delivered.
                            if (!((com.google.android.gms.internal.measurement.b_2) currentState.u).equals((com.google.android.gms.internal.measurement.b_2) currentState.t)) {
                                eventService.s.d().G.c(eventName, "EES edited event");
                                u2_2.H(protoUtils);
                                eventService.f0(h1_2.K((com.google.android.gms.internal.measurement.b_2) eesState.u), appInfo);
                            } else {
                                eventService.f0(event, appInfo);
                            }
                            // Each event listed in ees.c.v is converted and delivered after the
                            // main event, so one incoming event can lead to several f0() calls.
                            if (!((List) ees.c.v).isEmpty()) {
                                for (com.google.android.gms.internal.measurement.b_2 createdEvent : (List<com.google.android.gms.internal.measurement.b_2>) eesState.v) {
                                    e1_2 createdLog = eventService.s.d();
                                    String createdName = createdEvent.a;
                                    createdLog.G.c(createdName, "EES logging created event");
                                    u2_2.H(protoUtils);
                                    eventService.f0(h1_2.K(createdEvent), appInfo);
                                }
                            }
                            return;
                        }
                        eventService.s.d().G.c(configAppId, "EES not loaded for");
                    }
                }
                eventService.f0(event, appInfo);
                return;
            }
            case 17:
                // Calls s.a() first, then passes the event in t and the string in u to s.j().
                A1_2 logService = (A1_2) this.v;
                logService.s.a();
                logService.s.j((E3.q_2) this.t, (String) this.u);
                return;
            case 18:
                // Same pattern as kind 15 for a w2_2 property: s.a() runs first, then a null value
                // goes to o() and any other value to s().
                A1_2 propertyService = (A1_2) this.v;
                propertyService.s.a();
                w2_2 property = (w2_2) this.t;
                Object propertyValue = property.Z();
                if (propertyValue == null) {
                    propertyService.s.o(property, (B2_2) this.u);
                    return;
                } else {
                    propertyService.s.s(property, (B2_2) this.u);
                    return;
                }
            case 19: {
                // The shared AtomicReference is also the monitor a waiting thread blocks on; the
                // result is written under that lock and notify() runs in finally, so the waiter is
                // woken on every path, including denied consent, a missing service and a
                // RemoteException.
                AtomicReference appInstanceIdRef = (AtomicReference) this.t;
                synchronized (appInstanceIdRef) {
                    try {
                        m1_2 prefs = ((w1_2) ((g2_2) this.v).t).z;
                        w1_2.j(prefs);
                        // Without ANALYTICS_STORAGE consent the id is not fetched and is cleared
                        // in every place that holds it: identity.z, the stored preference and the
                        // reference itself.
                        if (prefs.y().f(E3.g_2.ANALYTICS_STORAGE)) {
                            g2_2 serviceClient = (g2_2) this.v;
                            X0_2 remoteService = serviceClient.w;
                            // A null w means there is no service to ask; the failure is logged and
                            // the reference keeps whatever it held before.
                            if (remoteService == null) {
                                e1_2 log = ((w1_2) serviceClient.t).A;
                                w1_2.l(log);
                                log.y.b("Failed to get app instance id");
                            } else {
                                N2.e_2.j((B2_2) this.u);
                                // The id returned by x() is stored in the reference even when it
                                // is null; only a non-null id is copied into identity.z and the
                                // preferences, and D() runs in both cases.
                                appInstanceIdRef.set(remoteService.x((B2_2) this.u));
                                String appInstanceId = (String) appInstanceIdRef.get();
                                if (appInstanceId != null) {
                                    R1_2 identity = ((w1_2) ((g2_2) this.v).t).H;
                                    w1_2.k(identity);
                                    identity.z.set(appInstanceId);
                                    m1_2 storedPrefs = ((w1_2) ((g2_2) this.v).t).z;
                                    w1_2.j(storedPrefs);
                                    storedPrefs.y.i(appInstanceId);
                                }
                                ((g2_2) this.v).D();
                            }
                        } else {
                            e1_2 log = ((w1_2) ((g2_2) this.v).t).A;
                            w1_2.l(log);
                            log.D.b("Analytics storage consent denied; will not get app instance id");
                            R1_2 identity = ((w1_2) ((g2_2) this.v).t).H;
                            w1_2.k(identity);
                            identity.z.set(null);
                            m1_2 storedPrefs = ((w1_2) ((g2_2) this.v).t).z;
                            w1_2.j(storedPrefs);
                            storedPrefs.y.i(null);
                            appInstanceIdRef.set(null);
                        }
                    } catch (RemoteException e) {
                        e1_2 log = ((w1_2) ((g2_2) this.v).t).A;
                        w1_2.l(log);
                        log.y.c(e, "Failed to get app instance id");
                    } finally {
                        // Wake up the thread waiting for the app instance id
                        appInstanceIdRef.notify();
                    }
                }
                return;
            }
            case 20: {
                // Same lookup as kind 19, but the result goes to the receiver in u instead of a
                // shared reference; utils.P runs in finally, so the receiver gets null when
                // consent is denied, no service is present or the remote call fails.
                g2_2 serviceClient = (g2_2) this.v;
                String appInstanceId = null;
                try {
                    m1_2 prefs = ((w1_2) serviceClient.t).z;
                    w1_2.j(prefs);
                    if (!prefs.y().f(E3.g_2.ANALYTICS_STORAGE)) {
                        e1_2 log = ((w1_2) serviceClient.t).A;
                        w1_2.l(log);
                        log.D.b("Analytics storage consent denied; will not get app instance id");
                        R1_2 identity = ((w1_2) serviceClient.t).H;
                        w1_2.k(identity);
                        identity.z.set(null);
                        m1_2 storedPrefs = ((w1_2) serviceClient.t).z;
                        w1_2.j(storedPrefs);
                        storedPrefs.y.i(null);
                    } else {
                        X0_2 remoteService = serviceClient.w;
                        if (remoteService == null) {
                            e1_2 log = ((w1_2) serviceClient.t).A;
                            w1_2.l(log);
                            log.y.b("Failed to get app instance id");
                        } else {
                            N2.e_2.j((B2_2) this.t);
                            appInstanceId = remoteService.x((B2_2) this.t);
                            if (appInstanceId != null) {
                                R1_2 identity = ((w1_2) serviceClient.t).H;
                                w1_2.k(identity);
                                identity.z.set(appInstanceId);
                                m1_2 storedPrefs = ((w1_2) serviceClient.t).z;
                                w1_2.j(storedPrefs);
                                storedPrefs.y.i(appInstanceId);
                            }
                            serviceClient.D();
                        }
                    }
                } catch (RemoteException e) {
                    e1_2 log = ((w1_2) serviceClient.t).A;
                    w1_2.l(log);
                    log.y.c(e, "Failed to get app instance id");
                } finally {
                    z2_2 utils = ((w1_2) serviceClient.t).D;
                    w1_2.j(utils);
                    utils.P(appInstanceId, (M_2) this.u);
                }
                return;
            }
            case 21: {
                // Sends the bundle in u with the app info in t through the service's i(); when
                // there is no service or the call throws RemoteException, the failure is only
                // logged and the send is not repeated.
                g2_2 serviceClient = (g2_2) this.v;
                X0_2 remoteService = serviceClient.w;
                if (remoteService == null) {
                    e1_2 log = ((w1_2) serviceClient.t).A;
                    w1_2.l(log);
                    log.y.b("Failed to send default event parameters to service");
                } else {
                    try {
                        N2.e_2.j((B2_2) this.t);
                        remoteService.i((Bundle) this.u, (B2_2) this.t);
                    } catch (RemoteException e) {
                        e1_2 log = ((w1_2) serviceClient.t).A;
                        w1_2.l(log);
                        log.y.c(e, "Failed to send default event parameters to service");
                    }
                }
                return;
            }
            case 22: {
                // Logs that the last upload request was processed, then hands the JobParameters in
                // v to c() on the j2_2 held in jobHandler.t.
                l.a_2 jobHandler = (l.a_2) this.t;
                e1_2 log = (e1_2) this.u;
                JobParameters jobParameters = (JobParameters) this.v;
                jobHandler.getClass();
                log.G.b("AppMeasurementJobService processed last upload request.");
                ((j2_2) jobHandler.t).c(jobParameters);
                return;
            }
            // Passes the View in t and the FrameLayout in u to f() on the object in v.
            case 23:
                ((O3.a_2) this.v).f((View) this.t, (FrameLayout) this.u);
                return;
            case 24: {
                // Gives the report and completion source to the queue's b() first, sets the
                // counter at i.s to zero, then puts this thread to sleep for a computed delay
                // before returning.
                Q4.c_2 reportQueue = (Q4.c_2) this.v;
                L4.a_2 report = (L4.a_2) this.t;
                reportQueue.b(report, (J3.j_2) this.u);
                ((AtomicInteger) reportQueue.i.s).set(0);
                // Exponential backoff, capped at one hour
                double baseDelay = 60000.0d / reportQueue.a;
                double exponent = reportQueue.a();
                // delayMillis = min(3600000, b raised to a() times 60000 / a); for example a = 1,
                // b = 2 and a() returning 3 give 8 * 60000 = 480000 ms, logged as 480.00 s, while
                // a() returning 6 gives 3840000 ms, which the cap cuts to 3600000.
                double delayMillis = Math.min(3600000.0d, Math.pow(reportQueue.b, exponent) * baseDelay);
                // Locale.US keeps the decimal separator a dot on every device, and the message is
                // logged only when DEBUG logging (level 3) is enabled for the tag.
                String message = "Delay for: " + String.format(Locale.US, "%.2f", Double.valueOf(delayMillis / 1000.0d)) + " s for report: " + report.b;
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", message, null);
                }
                try {
                    // An interrupt ends the sleep early and is caught here, so the branch still
                    // returns normally.
                    Thread.sleep((long) delayMillis);
                } catch (InterruptedException e) {
                }
                return;
            }
            case 25:
                // Shows a placeholder before the target's b() call: a non-zero resource id in
                // requestOptions.c wins over the drawable in f, so with both set the resource is
                // loaded, and with neither set c() on the target is skipped.
                L5.i_2 imageRequest = (L5.i_2) this.v;
                L5.c_2 requestOptions = imageRequest.E;
                Drawable drawable = requestOptions.f;
                if (drawable != null || requestOptions.c != 0) {
                    P5.b_2 imageTarget = imageRequest.C;
                    Resources resources = imageRequest.v.a;
                    int drawableRes = requestOptions.c;
                    if (drawableRes != 0) {
                        drawable = resources.getDrawable(drawableRes);
                    }
                    imageTarget.c(drawable);
                }
                X2.g_2 listener = imageRequest.F;
                // imageRequest.C.b() runs whether or not a placeholder was shown.
                imageRequest.C.b();
                listener.getClass();
                return;
            case 26:
                // Assembles a Gson adapter factory list with default settings: the default
                // excluder, IDENTITY naming, the DOUBLE number strategy and no user factories or
                // filters.
                Excluder excluder = Excluder.x;
                p5.b_2 namingStrategy = p5.i_2.IDENTITY;
                Map emptyMap = Collections.emptyMap();
                Collections.emptyList();
                Collections.emptyList();
                List factories = Collections.emptyList();
                v_2 numberStrategy = p5.z_2.DOUBLE;
                List filters = Collections.emptyList();
                new ThreadLocal();
                new ConcurrentHashMap();
                com.bumptech.glide.manager.t_2 constructorConstructor = new com.bumptech.glide.manager.t_2(emptyMap, true, filters);
                // Order matters because Gson asks the factories in list order and uses the first
                // one that returns an adapter; built-in types come first, then the collection, map
                // and JsonAdapter annotation factories, and the reflective factory comes last as
                // the fallback for any other class.
                ArrayList adapterFactories = new ArrayList();
                adapterFactories.add(com.google.gson.internal.bind.r_2.A);
                adapterFactories.add(com.google.gson.internal.bind.i_2.d(numberStrategy));
                adapterFactories.add(excluder);
                adapterFactories.addAll(factories);
                adapterFactories.add(com.google.gson.internal.bind.r_2.p);
                adapterFactories.add(com.google.gson.internal.bind.r_2.g);
                adapterFactories.add(com.google.gson.internal.bind.r_2.d);
                adapterFactories.add(com.google.gson.internal.bind.r_2.e);
                adapterFactories.add(com.google.gson.internal.bind.r_2.f);
                p5.l_2 longAdapter = com.google.gson.internal.bind.r_2.k;
                // Primitive and boxed long, double and float each share one factory, and
                // AtomicLong and AtomicLongArray reuse the long adapter through m_2 wrappers.
                adapterFactories.add(com.google.gson.internal.bind.r_2.a(Long.TYPE, Long.class, longAdapter));
                adapterFactories.add(com.google.gson.internal.bind.r_2.a(Double.TYPE, Double.class, new p5.k_2(0)));
                adapterFactories.add(com.google.gson.internal.bind.r_2.a(Float.TYPE, Float.class, new p5.k_2(1)));
                adapterFactories.add(com.google.gson.internal.bind.h_2.b);
                adapterFactories.add(com.google.gson.internal.bind.r_2.h);
                adapterFactories.add(com.google.gson.internal.bind.r_2.i);
                adapterFactories.add(com.google.gson.internal.bind.r_2.b(AtomicLong.class, new m_2(longAdapter, 0).a()));
                adapterFactories.add(com.google.gson.internal.bind.r_2.b(AtomicLongArray.class, new m_2(longAdapter, 1).a()));
                adapterFactories.add(com.google.gson.internal.bind.r_2.j);
                adapterFactories.add(com.google.gson.internal.bind.r_2.l);
                adapterFactories.add(com.google.gson.internal.bind.r_2.q);
                adapterFactories.add(com.google.gson.internal.bind.r_2.r);
                adapterFactories.add(com.google.gson.internal.bind.r_2.b(BigDecimal.class, com.google.gson.internal.bind.r_2.m));
                adapterFactories.add(com.google.gson.internal.bind.r_2.b(BigInteger.class, com.google.gson.internal.bind.r_2.n));
                adapterFactories.add(com.google.gson.internal.bind.r_2.b(r5.j_2.class, com.google.gson.internal.bind.r_2.o));
                adapterFactories.add(com.google.gson.internal.bind.r_2.s);
                adapterFactories.add(com.google.gson.internal.bind.r_2.t);
                adapterFactories.add(com.google.gson.internal.bind.r_2.v);
                adapterFactories.add(com.google.gson.internal.bind.r_2.w);
                adapterFactories.add(com.google.gson.internal.bind.r_2.y);
                adapterFactories.add(com.google.gson.internal.bind.r_2.u);
                adapterFactories.add(com.google.gson.internal.bind.r_2.b);
                adapterFactories.add(com.google.gson.internal.bind.b_2.b);
                adapterFactories.add(com.google.gson.internal.bind.r_2.x);
                // The three java.sql adapters are registered only when
                // com.google.gson.internal.sql.e_2.a is true.
                if (com.google.gson.internal.sql.e_2.a) {
                    adapterFactories.add(com.google.gson.internal.sql.e_2.e);
                    adapterFactories.add(com.google.gson.internal.sql.e_2.d);
                    adapterFactories.add(com.google.gson.internal.sql.e_2.f);
                }
                adapterFactories.add(com.google.gson.internal.bind.a_2.c);
                adapterFactories.add(com.google.gson.internal.bind.r_2.a);
                adapterFactories.add(new CollectionTypeAdapterFactory(constructorConstructor));
                adapterFactories.add(new MapTypeAdapterFactory(constructorConstructor));
                // The same annotation factory instance is both registered in the list and passed
                // to the reflective factory.
                JsonAdapterAnnotationTypeAdapterFactory jsonAdapterAnnotationTypeAdapterFactory = new JsonAdapterAnnotationTypeAdapterFactory(constructorConstructor);
                adapterFactories.add(jsonAdapterAnnotationTypeAdapterFactory);
                adapterFactories.add(com.google.gson.internal.bind.r_2.B);
                adapterFactories.add(new ReflectiveTypeAdapterFactory(constructorConstructor, namingStrategy, excluder, jsonAdapterAnnotationTypeAdapterFactory, filters));
                Collections.unmodifiableList(adapterFactories);
                A.g_2.s(this.t);
                throw null;
            case 27:
                try {
                    // The callback in t may be null; when it is present, success is logged before
                    // onTransactionResponse receives the Bundle in u. Either way, the Activity
                    // that owns the view in v is finished after the try block.
                    w7.h_2 transactionCallback = (w7.h_2) this.t;
                    if (transactionCallback != null) {
                        w7.a_2.b().d("Response_Back", "Redirection", "status", "success");
                        transactionCallback.onTransactionResponse((Bundle) this.u);
                    }
                } catch (Exception e) {
                    w7.a_2.b().d("Response_Back", "Redirection", "status", "fail");
                    w7.a_2.b().c("Redirection", e.getMessage());
                    w7.i_2.C(e);
                    w7.h_2 errorCallback = (w7.h_2) this.t;
                    if (errorCallback != null) {
                        errorCallback.onErrorLoadingWebPage(0, e.getMessage(), ((w7.k_2) this.v).a.getUrl());
                    }
                }
                ((Activity) ((w7.k_2) this.v).a.getContext()).finish();
                return;
            // Wraps this instance in a B5.i_2 and hands it to b() on the object in t.
            case 28:
                ((C7.b_2) this.t).b(new B5.i_2(this));
                return;
            // Any kind above 28, and any negative value, ends up here: this instance is wrapped in
            // an E4.r_2 and passed to b() on the C7.e_2 in t.
            default:
                ((C7.e_2) this.t).b(new E4.r_2(this));
                return;
        }
    }
}
