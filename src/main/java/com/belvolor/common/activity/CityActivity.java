/*
 * Lists the names in the cities string array. A tap returns the chosen name as the "city" extra
 * with RESULT_OK and closes; Back leaves the platform's default RESULT_CANCELED.
 */
package com.belvolor.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belvolor.customer.R;

/** A list of cities; the picked one comes back as "city". */
public class CityActivity extends BootstrapActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView list = new ListView(this);
        // This is the View overload, not the int one BootstrapActivity overrides, so no view
        // binding runs here.
        setContentView(list);
        final String[] cities = getResources().getStringArray(R.array.cities);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cities));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no headers, so position indexes the same array the adapter shows.
                setResult(RESULT_OK, new Intent().putExtra("city", cities[position]));
                finish();
            }
        });
    }
}
