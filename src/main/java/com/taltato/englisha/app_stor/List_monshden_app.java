/*
 * Hands List_apps the list_monshden_app name and id arrays, paired by position.
 */
package com.taltato.englisha.app_stor;

import com.taltato.englisha.R;

public class List_monshden_app extends List_apps {
    public List_monshden_app() {
        super(R.array.list_monshden_app_names, R.array.list_monshden_app_ids);
    }
}
