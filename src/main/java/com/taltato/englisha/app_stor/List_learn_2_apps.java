/*
 * Hands List_apps the list_learn_2_apps name and id arrays, paired by position.
 */
package com.taltato.englisha.app_stor;

import com.taltato.englisha.R;

public class List_learn_2_apps extends List_apps {
    public List_learn_2_apps() {
        super(R.array.list_learn_2_apps_names, R.array.list_learn_2_apps_ids);
    }
}
