// Stand-in for the search page of the closed place search (SUG) SDK (com.didi.map.sug), which no
// registry serves. It lists the places the backend stand-in answers for the query (GET /map/sug,
// "data": a list of places) in place of the SDK's server. A chosen place goes through the page's
// distance check, when one is set, and comes back in the result's extra "params_poi".
package com.didi.map.sug.business.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.map.sug.business.data.POI;
import com.didi.map.sug.business.model.ICheckDistanceModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.peltelin.driver.standin.StandInHttp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SugSearchActivity extends FragmentActivity {

    public static final String PARAMS_POI = "params_poi";

    /** The check of the page that is open; cleared when the page closes. */
    private static ICheckDistanceModel mCheckDistanceModel;

    private final List<POI> places = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    private AdapterView.OnItemClickListener mSearchListItemClickListener = (parent, view, position, id) ->
            choose(places.get(position));

    public static void start(Fragment fragment, ICheckDistanceModel model, String token, String oid, String title,
            int requestCode, boolean isModifyDest) {
        mCheckDistanceModel = model;
        Intent intent = new Intent(fragment.requireContext(), SugSearchActivity.class)
                .putExtra("token", token)
                .putExtra("oid", oid)
                .putExtra("title", title)
                .putExtra("is_modify_dest", isModifyDest);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        EditText query = new EditText(this);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        // The listener is read at each tap, so one set in its place after creation takes the tap.
        list.setOnItemClickListener((parent, view, position, id) ->
                mSearchListItemClickListener.onItemClick(parent, view, position, id));
        root.addView(title);
        root.addView(query);
        root.addView(list);
        setContentView(root);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        search("");
    }

    private void search(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("query", query);
        params.put("token", getIntent().getStringExtra("token"));
        StandInHttp.get("/map/sug", params, body -> {
            POI[] found = null;
            try {
                JsonObject answer = body == null ? null : new Gson().fromJson(body, JsonObject.class);
                if (answer != null && answer.has("data")) {
                    found = new Gson().fromJson(answer.get("data"), POI[].class);
                }
            } catch (RuntimeException ignored) {
            }
            places.clear();
            adapter.clear();
            if (found != null) {
                places.addAll(Arrays.asList(found));
                for (POI poi : found) {
                    adapter.add(poi.displayName);
                }
            }
        });
    }


    private void choose(POI poi) {
        ICheckDistanceModel check = mCheckDistanceModel;
        if (check == null) {
            finishWith(poi);
            return;
        }
        check.checkDistance(this, poi, refused -> {
            if (!Boolean.TRUE.equals(refused)) {
                finishWith(poi);
            }
        });
    }

    private void finishWith(POI poi) {
        setResult(Activity.RESULT_OK, new Intent().putExtra(PARAMS_POI, poi));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            mCheckDistanceModel = null;
        }
    }
}
