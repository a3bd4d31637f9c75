/*
 * Hands List_apps the list_rnat_app name and id arrays, paired by position.
 */
package com.taltato.englisha.app_stor;

import com.taltato.englisha.R;

public class List_rnat_app extends List_apps {
    public List_rnat_app() {
        super(R.array.list_rnat_app_names, R.array.list_rnat_app_ids);
    }
}
