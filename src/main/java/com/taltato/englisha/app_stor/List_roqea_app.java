/*
 * Hands List_apps the list_roqea_app name and id arrays, paired by position.
 */
package com.taltato.englisha.app_stor;

import com.taltato.englisha.R;

public class List_roqea_app extends List_apps {
    public List_roqea_app() {
        super(R.array.list_roqea_app_names, R.array.list_roqea_app_ids);
    }
}
