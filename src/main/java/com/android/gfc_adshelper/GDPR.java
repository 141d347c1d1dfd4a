/*
 * Requests a consent-information update for the activity, and initializes the ads SDK whenever
 * that information's a() returns true. This happens either right after the update is queued or
 * later through handleConsentUpdate. runConsentForm reports to a GdprConsentListener at once when
 * a() is already true; otherwise it loads a form whose load and error callbacks go to that
 * listener. The static methods are the entry points that GdprConsentListener and
 * CursorResultMapper call. initializeMobileAdsSdk can be reached from several paths, and its
 * guards make repeat calls return early.
 */
package com.android.gfc_adshelper;

import android.app.Activity;
import android.os.RemoteException;
import android.util.Log;

import b4.d_2;

import b7.e_2;
import b7.i1_2;
import b7.j1_2;
import b7.l0_2;
import b7.o1_2;
import b7.p_2;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import o1.q_2;

import p8.f_2;

import s5.q2_2;
import s5.r2_2;
import s5.r_2;
import s5.s2_2;
import s5.t2_2;

import w5.m;

import app.core.a01;
import app.core.gz;
import app.core.jp;
import app.core.wq;

public class GDPR {

    public Activity activity;
    /**
     * Per-instance guard: getAndSet lets only the first call through, even if that call later
     * throws.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    private p8.c_2 consentInformation;

    public GDPR(Activity activity) {
        this.activity = activity;

    }

    /* Initialize the Mobile Ads SDK. */
    private void initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        Activity activity = this.activity;
        t2_2 adsInitializer = t2_2.b();
        synchronized (adsInitializer.a) {
            if (adsInitializer.c) {
                return;
            }
            if (adsInitializer.d) {
                return;
            }
            // This flag is set under lock a before the null check, so a later call returns at the
            // c check even if this one throws.
            adsInitializer.c = true;
        }
        if (activity == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        synchronized (adsInitializer.e) {
            try {
                adsInitializer.a(activity);
                adsInitializer.f.m2(new s2_2(adsInitializer));
                adsInitializer.f.G0(new gz());
                Objects.requireNonNull(adsInitializer.g);
                Objects.requireNonNull(adsInitializer.g);
            } catch (RemoteException e) {
                m.h(Log.WARN);
            }
            jp.a(activity);
            // Choose the thread the initialization runs on
            initialize: {
                if ((Boolean) wq.a.e()) {
                    if ((Boolean) r_2.d.c.a(jp.S9)) {
                        m.b("Initializing on bg thread");
                        w5.c_2.a.execute(new q2_2(adsInitializer, activity));
                        break initialize;
                    }
                }
                if ((Boolean) wq.b.e()) {
                    if ((Boolean) r_2.d.c.a(jp.S9)) {
                        w5.c_2.b.execute(new r2_2(adsInitializer, activity));
                    } else {
                        m.b("Initializing on calling thread");
                        adsInitializer.d(activity);
                    }
                } else {
                    m.b("Initializing on calling thread");
                    adsInitializer.d(activity);
                }
            }
        }
    }

    public void setGdpr() {
        p8.e_2.a_2 paramsBuilder = new p8.e_2.a_2();
        paramsBuilder.a = false;
        p8.e_2 params = new p8.e_2(paramsBuilder);
        j1_2 consentInfo = b7.a_2.h(this.activity).i();
        consentInformation = consentInfo;
        Activity activity = this.activity;
        OwnerHolder successListener = new OwnerHolder(this);
        CursorResultMapper failureListener = CursorResultMapper.consentFailureLogger;
        synchronized (consentInfo.c) {
            consentInfo.d = true;
        }
        o1_2 consentRequester = consentInfo.b;
        Objects.requireNonNull(consentRequester);
        // The update is queued on the requester's executor, with OwnerHolder as the success
        // listener and consentFailureLogger (kind 3, which logs the form error) as the failure
        // listener.
        a01 updateTask = new a01(consentRequester, activity, params, successListener, failureListener, 1);
        consentRequester.c.execute(updateTask);


        // This check runs right after queuing, without waiting for the task; if it initializes
        // here, any later call from handleConsentUpdate returns at the guard.
        if (((j1_2) consentInformation).a()) {
            initializeMobileAdsSdk();
        }


    }

    private void handleConsentUpdate(f_2 formError) {
        // A null error skips logging; initialization depends only on a().
        if (formError != null) {
            logConsentStatus(formError);
        }

        if (((j1_2) consentInformation).a()) {
            initializeMobileAdsSdk();
        }
    }

    private void runConsentForm() {
        Activity activity = this.activity;

        GdprConsentListener consentListener = new GdprConsentListener(this);

        // When a() is already true, no form is loaded, and the listener gets a null error that
        // leads to the initialization check.
        if (b7.a_2.h(activity).i().a()) {
            consentListener.a(null);
        } else {
            p_2 formSource = b7.a_2.h(activity).j();
            l0_2.a();
            d_2 formLoadListener = new d_2(activity, consentListener, 9);
            q_2 formErrorListener = new q_2(consentListener);
            Objects.requireNonNull(formSource);
            l0_2.a();
            b7.r_2 form = (b7.r_2) formSource.c.get();
            // If no form is available, the error listener gets error code 3 instead of a form
            // load.
            if (form == null) {
                formErrorListener.b(new i1_2(3, "No available form can be built.").a());
            } else {
                e_2 builder = (e_2) formSource.a.a_7();
                builder.s = form;
                ((b7.m) builder.a().b.a_7()).a(formLoadListener, formErrorListener);
            }
        }
    }

    /**
     * Reads formError's a and b, so the error must be non-null; handleConsentUpdate checks for
     * null first.
     */
    private static void logConsentStatus(f_2 formError) {
        String.format("%s: %s", Integer.valueOf(formError.a), formError.b);
    }

    public static void notifyConsentUpdate(GDPR gdpr, f_2 formError) {
        gdpr.handleConsentUpdate(formError);
    }

    public static void showConsentForm(GDPR gdpr) {
        gdpr.runConsentForm();
    }

    public static void logConsentFailure(f_2 formError) {
        logConsentStatus(formError);
    }
}
