/*
 * Hands List_apps the list_audio_app name and id arrays, paired by position.
 */
package com.taltato.englisha.app_stor;

import com.taltato.englisha.R;

public class List_audio_app extends List_apps {
    public List_audio_app() {
        super(R.array.list_audio_app_names, R.array.list_audio_app_ids);
    }
}
