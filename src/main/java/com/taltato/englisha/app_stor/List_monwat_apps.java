/*
 * Hands List_apps the list_monwat_apps name and id arrays, paired by position.
 */
package com.taltato.englisha.app_stor;

import com.taltato.englisha.R;

public class List_monwat_apps extends List_apps {
    public List_monwat_apps() {
        super(R.array.list_monwat_apps_names, R.array.list_monwat_apps_ids);
    }
}
