/*
 * Robolectric tests of the store-app lists. Both menus named Liest_mor_apps, one in app_stor and
 * one in the top package, open their List_apps subclasses. One list also shows its names, and a
 * tap sends the user to the store page of the id at the same position.
 */
package com.taltato.englisha.app_stor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.taltato.englisha.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppListsTest {

    /**
     * These are parallel arrays: entries[i] must open lists[i], and each click's recorded intent
     * is popped before the next click.
     */
    private static void assertEntriesOpen(Activity menu, int[] entries, Class<?>[] lists) {
        for (int i = 0; i < entries.length; i++) {
            menu.findViewById(entries[i]).performClick();
            assertEquals(lists[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void eachEntryOfTheMenuOpensItsList() {
        assertEntriesOpen(Robolectric.setupActivity(Liest_mor_apps.class),
                new int[]{R.id.list_audio_app, R.id.List_learn_2_apps, R.id.list_learn_apss, R.id.List_monwat_apps,
                        R.id.list_qesas_app, R.id.List_monshden_app, R.id.List_rnat_app, R.id.List_roqea_app},
                new Class<?>[]{List_audio_app.class, List_learn_2_apps.class, List_learn_apps.class, List_monwat_apps.class,
                        List_qesas_app.class, List_monshden_app.class, List_rnat_app.class, List_roqea_app.class});
        // This is a different class with the same simple name, in the parent package, and it has
        // its own two entries.
        assertEntriesOpen(Robolectric.setupActivity(com.taltato.englisha.Liest_mor_apps.class),
                new int[]{R.id.learn_apss, R.id.islamapss}, new Class<?>[]{List_learn_apps.class, List_islam_apps.class});
    }

    @Test
    public void aListShowsItsAppsAndATapOpensThatAppsStorePage() {
        List_islam_apps list = Robolectric.setupActivity(List_islam_apps.class);
        ListView apps = list.findViewById(R.id.apps_listView);
        String[] names = list.getResources().getStringArray(R.array.list_islam_apps_names);
        String[] ids = list.getResources().getStringArray(R.array.list_islam_apps_ids);
        assertEquals(names.length, apps.getAdapter().getCount());
        assertEquals(names[1], apps.getAdapter().getItem(1));

        // A null view is enough here, because the listener uses only the position to pick ids[1];
        // the names and ids arrays must therefore stay in the same order.
        apps.performItemClick(null, 1, 1);
        Intent store = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + ids[1], store.getDataString());
    }
}
