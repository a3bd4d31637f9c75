/*
 * Hands List_apps the list_islam_apps name and id arrays, paired by position.
 */
package com.taltato.englisha.app_stor;

import com.taltato.englisha.R;

public class List_islam_apps extends List_apps {
    public List_islam_apps() {
        super(R.array.list_islam_apps_names, R.array.list_islam_apps_ids);
    }
}
