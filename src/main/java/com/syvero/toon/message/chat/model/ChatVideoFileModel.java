/*
 * Builds a media store query for videos whose MIME type is one of those given, runs it only when
 * the returned Observable is subscribed (on the subscribing thread, as no scheduler is set here),
 * and maps each row to a MessageFileBean, newest first.
 */
package com.syvero.toon.message.chat.model;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.syvero.toon.message.chat.contract.ChatVideoFileContact;
import com.toon.im.process.chat.MessageFileBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * The videos on the device, from the media store.
 */
public class ChatVideoFileModel implements ChatVideoFileContact.Model {

    @Override
    public Observable<List<MessageFileBean>> getVideoFiles(final Context context, final String... mimeTypes) {
        return Observable.fromCallable(new Callable<List<MessageFileBean>>() {
            @Override
            public List<MessageFileBean> call() {
                StringBuilder selection = new StringBuilder(MediaStore.Video.Media.MIME_TYPE + " IN (");
                // One placeholder per MIME type; "video/mp4" and "video/3gpp" give "mime_type IN
                // (?,?)", with the array itself as the bound arguments.
                for (int i = 0; i < mimeTypes.length; i++) {
                    selection.append(i > 0 ? ",?" : "?");
                }
                selection.append(")");
                List<MessageFileBean> videos = new ArrayList<>();
                // The projection order fixes indexes 0 to 4 read below.
                Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE,
                                MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.MIME_TYPE},
                        selection.toString(), mimeTypes, MediaStore.Video.Media.DATE_ADDED + " DESC");
                // The content resolver can return null instead of a cursor; the result is then an
                // empty list.
                if (cursor == null) {
                    return videos;
                }
                try {
                    while (cursor.moveToNext()) {
                        MessageFileBean video = new MessageFileBean();
                        video.setLocalPath(cursor.getString(0));
                        video.setTitle(cursor.getString(1));
                        video.setSize(cursor.getLong(2));
                        // DATE_ADDED holds seconds since the epoch, not milliseconds.
                        video.setCreateTime(cursor.getLong(3));
                        video.setMimeType(cursor.getString(4));
                        videos.add(video);
                    }
                } finally {
                    cursor.close();
                }
                return videos;
            }
        });
    }
}
