package com.taltato.englisha.video_all;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.MatrixCursor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric's DownloadManager answers a query with a cursor that lacks isAfterLast and ignores
 * the status filter; this one answers with a full cursor of the enqueued requests of that status.
 * A request whose status was never set is pending, as a new download is.
 */
@Implements(DownloadManager.class)
public class StatusDownloadManager extends ShadowDownloadManager {

    @Implementation
    protected Cursor query(DownloadManager.Query query) {
        Integer status = ReflectionHelpers.getField(query, "mStatusFlags");
        Map<Long, DownloadManager.Request> requests = ReflectionHelpers.getStaticField(ShadowDownloadManager.class, "requestMap");
        MatrixCursor cursor = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID, DownloadManager.COLUMN_TITLE, DownloadManager.COLUMN_STATUS});
        for (Map.Entry<Long, DownloadManager.Request> entry : requests.entrySet()) {
            int requestStatus = shadowOf(entry.getValue()).getStatus() == 0 ? DownloadManager.STATUS_PENDING : shadowOf(entry.getValue()).getStatus();
            if (status == null || (status & requestStatus) != 0) {
                cursor.addRow(new Object[]{entry.getKey(), shadowOf(entry.getValue()).getTitle(), requestStatus});
            }
        }
        return cursor;
    }
}
