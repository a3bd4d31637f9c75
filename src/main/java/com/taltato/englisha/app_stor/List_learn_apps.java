/*
 * Hands List_apps the list_learn_apps name and id arrays, paired by position.
 */
package com.taltato.englisha.app_stor;

import com.taltato.englisha.R;

public class List_learn_apps extends List_apps {
    public List_learn_apps() {
        super(R.array.list_learn_apps_names, R.array.list_learn_apps_ids);
    }
}
