/*
 * Checks that DestLevelAdapter moves the selection to a tapped row, starting from three levels
 * with the first one selected. The model's selected flags must change in place, and the rebound
 * rows must paint the chosen title white and the others black. The test drives a real RecyclerView
 * inside a Robolectric activity, so the list is measured and laid out before the click and again
 * after it, which gives it rows to tap and rebinds them.
 */
package com.didi.sdk.business.modesettings.dest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.modesettings.R;
import com.didi.sdk.business.modesettings.model.RealItems;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DestLevelAdapterTest {

    /**
     * Builds one level whose selected value is 1 for chosen and 0 for not; the description is only
     * the title plus a suffix, so rows differ by title alone.
     */
    private static RealItems.IsDirect level(String title, int selected) {
        RealItems.IsDirect item = new RealItems.IsDirect();
        item.setTitle(title);
        item.setDesc(title + "说明");
        item.setSelected(selected);
        return item;
    }

    @Test
    public void tappingALevelMakesItTheOnlyChosenOneAndPaintsItWhite() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<RealItems.IsDirect> levels = new ArrayList<>();
        levels.add(level("低", 1));
        levels.add(level("中", 0));
        levels.add(level("高", 0));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new DestLevelAdapter(activity, levels));
        activity.setContentView(list);
        // getChildAt only sees rows that have been laid out, so this explicit measure and layout
        // is what gives the list its three child rows before the click.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);

        // The third row is tapped, and idling the main looper runs any posted change before the
        // second layout rebinds the rows with the new flags.
        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);

        assertEquals(0, levels.get(0).getSelected());
        assertEquals(1, levels.get(2).getSelected());
        TextView chosenTitle = list.getChildAt(2).findViewById(R.id.dest_level_title);
        TextView plainTitle = list.getChildAt(0).findViewById(R.id.dest_level_title);
        assertEquals("高", chosenTitle.getText().toString());
        assertEquals(Color.WHITE, chosenTitle.getCurrentTextColor());
        assertEquals(Color.BLACK, plainTitle.getCurrentTextColor());
    }
}
