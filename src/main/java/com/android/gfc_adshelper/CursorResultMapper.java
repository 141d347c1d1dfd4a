package com.android.gfc_adshelper;

import android.database.Cursor;

import h5.y_2;

/**
 * Behaviour is picked by kind: 0 and 2 read the first cursor row's first column as a Long, 1
 * wraps a Throwable into a lock-timeout exception, and 3 logs a consent update form error.
 */
public final class CursorResultMapper implements p8.c_2.a_2, y_2.a_2 {
    public final static CursorResultMapper cursorMapper = new CursorResultMapper(0);
    public final static CursorResultMapper timeoutCursorMapper = new CursorResultMapper(2);
    public final static CursorResultMapper consentFailureLogger = new CursorResultMapper(3);
    public final int kind;

    public CursorResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object a(Object input) {
        switch (kind) {
            case 0:
                Cursor cursor = (Cursor) input;
                // An empty cursor gives null, not zero.
                if (!cursor.moveToNext()) {
                    return null;
                }
                return Long.valueOf(cursor.getLong(0));
            case 1:
                Throwable cause = (Throwable) input;
                throw new i5.a_2("Timed out while trying to acquire the lock.", cause);
            case 3:
                GDPR.logConsentFailure((p8.f_2) input);
                return null;
            default:
                Cursor cursor2 = (Cursor) input;
                if (!cursor2.moveToNext()) {
                    return null;
                }
                return Long.valueOf(cursor2.getLong(0));
        }
    }
}
