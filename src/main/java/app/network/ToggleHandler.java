/*
 * Plays one of four roles chosen by the constructor, with target and locked meaning different
 * things in each. Over a SparseBooleanArray, put collects keys until build wraps them and sets
 * locked. As a response callback for a NetworkViewModel, it reports a 5G toggle result, and locked
 * picks which success is shown. With an O.f_2 target, it decides text direction from the first
 * strong character, and locked is the fallback answer. Over a main-looper Handler, runOrPost runs
 * work inline or posts it.
 */
package app.network;

import api.ResponseCallback;
import app.channel.EventCode;
import app.viewmodel2.NetworkViewModel;
import payment.errors.ErrorResult;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;

import c1.C_2;
import c1.z_2;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

public final class ToggleHandler implements ResponseCallback {
    public final Object target;
    public boolean locked;

    public ToggleHandler(Object obj, boolean locked) {
        this.target = obj;
        this.locked = locked;
    }

    public void put(int key) {
        T3.a_2.h(!this.locked);
        ((SparseBooleanArray) this.target).append(key, true);
    }

    @Override // ResponseCallback
    public void onError(Exception exc) {
        if ((exc instanceof UnknownHostException) || (exc instanceof SocketTimeoutException) || (exc instanceof TimeoutException)) {
            ((NetworkViewModel) this.target).showError(EventCode.error_network, null);
        } else if (exc instanceof ErrorResult) {
            ((NetworkViewModel) this.target).showError(((ErrorResult) exc).code, null);
        } else {
            ((NetworkViewModel) this.target).showError(EventCode.error_unknown, null);
        }
    }

    public T3.e_2 build() {
        T3.a_2.h(!this.locked);
        this.locked = true;
        return new T3.e_2((SparseBooleanArray) this.target);
    }

    public boolean isLocked() {
        return this.locked;
    }

    public boolean isRtlText(int count, CharSequence charSequence) {
        // count must lie between 0 and the sequence length; only the first count characters are
        // examined.
        if (charSequence == null || count < 0 || charSequence.length() - count < 0) {
            throw new IllegalArgumentException();
        }
        O.f_2 algorithm = (O.f_2) this.target;
        if (algorithm == null) {
            return isLocked();
        }
        // 0: right-to-left found, 1: left-to-right found, 2: still undecided
        int state = 2;
        // Stops at the first character with a strong direction. Example: "12abc" skips the digits
        // and finds 'a' (left-to-right, 0), so the result is false. A Hebrew letter (1) or RLE/RLO
        // (16/17) reached first gives true.
        for (int index = 0; index < count && state == 2; index++) {
            byte directionality = Character.getDirectionality(charSequence.charAt(index));
            ToggleHandler instance = O.g_2.a;
            // Directionality 0, 14 and 15 (left-to-right, LRE, LRO) fall through to state = 1
            // below.
            if (directionality != 0) {
                if (directionality == 1 || directionality == 2) {
                    state = 0;
                    continue;
                } else if (directionality != 14 && directionality != 15) {
                    switch (directionality) {
                        case 16:
                        case 17:
                            state = 0;
                            continue;
                        default:
                            state = 2;
                            continue;
                    }
                }
            }
            state = 1;
        }
        if (state == 0) {
            return true;
        }
        if (state != 1) {
            // No strong character in range, so the locked fallback is returned.
            return isLocked();
        }
        return false;
    }

    public synchronized void runOrPost(z_2 resource, boolean forcePost) {
        // A call made while resource.e() runs inline sees locked set, so it is posted to the
        // handler as message 1 instead of recursing.
        if (this.locked || forcePost) {
            ((Handler) this.target).obtainMessage(1, resource).sendToTarget();
        } else {
            this.locked = true;
            resource.e();
            this.locked = false;
        }
    }

    @Override // ResponseCallback
    public void onJsonResponse(JSONObject response) {
        EventCode eventCode = EventCode.error_unknown;
        try {
            // A non-200 status becomes an ErrorResult with error_unknown, and a missing status
            // reaches error_unknown through the generic catch. On 200, the success shown depends
            // only on locked as passed to the constructor.
            if (response.getInt("status") != 200) {
                throw new ErrorResult(eventCode);
            }
            ((NetworkViewModel) this.target).showSuccess(this.locked ? EventCode.success_5G_enable : EventCode.success_5G_disable);
        } catch (ErrorResult e) {
            ((NetworkViewModel) this.target).showError(e.code, null);
        } catch (Exception ignored) {
            ((NetworkViewModel) this.target).showError(eventCode, null);
        }
    }

    public ToggleHandler(int kind) {
        switch (kind) {
            case 4:
                // kind 4 builds a Handler on the main looper for runOrPost; any other kind builds
                // an empty SparseBooleanArray for put and build.
                this.target = new Handler(Looper.getMainLooper(), new C_2(0));
                return;
            default:
                this.target = new SparseBooleanArray();
                return;
        }
    }

    public ToggleHandler(O.f_2 algorithm, boolean locked) {
        this.target = algorithm;
        this.locked = locked;
    }
}
