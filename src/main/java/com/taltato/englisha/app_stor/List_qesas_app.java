/*
 * Hands List_apps the list_qesas_app name and id arrays, paired by position.
 */
package com.taltato.englisha.app_stor;

import com.taltato.englisha.R;

public class List_qesas_app extends List_apps {
    public List_qesas_app() {
        super(R.array.list_qesas_app_names, R.array.list_qesas_app_ids);
    }
}
