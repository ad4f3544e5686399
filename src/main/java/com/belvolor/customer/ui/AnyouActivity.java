/*
 * Lets the user browse a four-level hierarchy of Anyou entries through four cascading spinners,
 * fetching each level from the server by its parent's code. onCreate loads level 0 with parent
 * code "0". Choosing an item at levels 0 to 2 fetches the next level, and the success callback
 * fills that spinner and stores the list in levels at the same index. tv_show gets the chosen
 * level-3 entry's text, or the level-2 entry's text when level 3 comes back empty. A failed fetch
 * empties the requested level and every level below it.
 */
package com.belvolor.customer.ui;

import android.accounts.AccountsException;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.InjectView;

import com.belvolor.BootstrapServiceProvider;
import com.belvolor.common.activity.BootstrapActivity;
import com.belvolor.common.core.Anyou;
import com.belvolor.common.util.SuperToaster;
import com.belvolor.customer.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class AnyouActivity extends BootstrapActivity {
	/**
	 * Index i holds the spinner for level i, in step with levels.get(i).
	 */
	protected Spinner[] spinners;

    private List<List<Anyou>> levels;
    /**
     * This is static, so it is shared by every instance. It keeps the level-2 position for the
     * case where level 3 comes back empty.
     */
    static public int level2_current_position = 0;

	@Inject protected BootstrapServiceProvider serviceProvider;

    @InjectView(R.id.tv_show)
    protected TextView tv_show;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView (R.layout.activity_anyou);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
		setTitle("案由查询");
        levels = new ArrayList<List<Anyou>>();
        levels.add(new ArrayList<Anyou>());
        levels.add(new ArrayList<Anyou>());
        levels.add(new ArrayList<Anyou>());
        levels.add(new ArrayList<Anyou>());

        spinners = new Spinner[4];
        spinners[0] = (Spinner) this.findViewById(R.id.spinner_level1);
        spinners[1] = (Spinner) this.findViewById(R.id.spinner_level2);
        spinners[2] = (Spinner) this.findViewById(R.id.spinner_level3);
        spinners[3] = (Spinner) this.findViewById(R.id.spinner_level4);


        // level is copied to a final local so that each anonymous listener captures its own index.
        for(int i=0; i <4; i++){
            final int level = i;
            spinners[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {

                    // Load the next level for the selected item
                    onSelected(level, position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }

        getAnyouList(0, "0");
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    public void onSelected(int level, int position) {
        Anyou anyou = levels.get(level).get(position);
        // levels.size() - 1 is 3, so only levels 0 to 2 trigger a fetch, and level 3 is the leaf.
        if (level < levels.size()  - 1)
            getAnyouList(level + 1, anyou.getCode());

        if( level == 2) level2_current_position = position;

        if( level ==3 )
            tv_show.setText(levels.get(level).get(position).getContent());
    }

    public void getAnyouList(final int level, String parent_code) {
        try {
            serviceProvider.getService(this).getAnyou(parent_code, new retrofit.Callback<List<Anyou>>() {
                @Override
                public void success(List<Anyou> anyous, Response response) {
                    List<String> anyous_strs = new ArrayList<String>();
                    for ( Anyou anyou : anyous )
                        anyous_strs.add(anyou.getContent());

                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                            AnyouActivity.this, android.R.layout.simple_list_item_1, anyous_strs);

                    spinners[level].setAdapter(adapter);
                    // The spinner holds the display strings and levels holds the matching objects
                    // at the same positions, so onSelected can map a position back to its Anyou.
                    // Any success other than an empty level 3, including levels 0 to 2, makes the
                    // fourth spinner visible again.
                    levels.set(level, anyous);

                    // No fourth level: show the selected third-level item instead
                    if( level ==3 && anyous.size() == 0 ){
                        // Example: if the level-2 pick at position 5 has no children, tv_show
                        // shows entry 5 of level 2 and the empty fourth spinner is hidden.
                        tv_show.setText(levels.get(2).get(level2_current_position).getContent());
                        spinners[3].setVisibility(View.INVISIBLE);
                    }
                    else
                        spinners[3].setVisibility(View.VISIBLE);
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // The children of the previous choice no longer fit: this level and the ones
                    // below it are emptied.
                    for (int i = level; i < spinners.length; i++) {
                        spinners[i].setAdapter(null);
                        levels.set(i, new ArrayList<Anyou>());
                    }
                    SuperToaster.showLong(AnyouActivity.this, "请检查网络连接。");
                }
            });
        } catch (IOException e) {
            // If the service cannot be obtained, the error is only logged, no fetch is made, and
            // the spinners keep their contents.
            e.printStackTrace();
        } catch (AccountsException e) {
            e.printStackTrace();
        }
    }
}
