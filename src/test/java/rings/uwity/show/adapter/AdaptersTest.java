/*
 * Tests the list and banner adapters and the grid spacing decoration, each hosted in a plain
 * Activity with a 1080x1920 px content view so real rows are laid out. Helpers read back which
 * resource a drawable came from and which page a Banner shows. The tests cover ContentUtils' asset
 * lists, click listeners that do nothing before they are set, chosen and playing states shown
 * through icons, FilterAdapter's single-selection highlight, TabAdapter's placeholder then loaded
 * image, and how GridSpacingDecoration splits spacing over columns.
 */
package rings.uwity.show.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rings.uwity.show.R;
import rings.uwity.show.TestUi;
import rings.uwity.show.decoration.GridSpacingDecoration;
import rings.uwity.show.entity.DataModel;
import rings.uwity.show.entity.HomeBannerModel;
import rings.uwity.show.permission.ContentUtils;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * A bare framework Activity is enough, since the adapters only need a Context and a window to
     * lay out in.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private <V extends View> V show(V view) {
        // Fixed 1080x1920 px params give the list a real size, so rows get laid out and getChildAt
        // returns bound rows.
        activity.setContentView(view, new ViewGroup.LayoutParams(1080, 1920));
        // Idling runs the layout pass that setting the content queued.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private RecyclerView list(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layout) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(layout);
        list.setAdapter(adapter);
        return show(list);
    }

    private static int imageOf(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The page the banner shows. */
    private static View page(Banner banner) {
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0, and the holder at the
        // current item is the page on screen.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        return pages.findViewHolderForAdapterPosition(banner.getViewPager2().getCurrentItem()).itemView;
    }

    /**
     * A fresh list on each call, with the middle banner marked chosen so tests can tell chosen
     * from not.
     */
    private static List<HomeBannerModel> banners() {
        List<HomeBannerModel> models = ContentUtils.getBannerModels();
        models.get(1).isChoose = true;
        return models;
    }

    @Test
    public void assetListsHoldBannersAndVoices() {
        List<HomeBannerModel> banners = ContentUtils.getBannerModels();
        assertEquals(3, banners.size());
        assertEquals("file:///android_asset/banner/banner1.jpg", banners.get(0).img);
        assertFalse(banners.get(0).isChoose);

        List<DataModel> voices = ContentUtils.getVoiceModels();
        assertEquals(3, voices.size());
        assertEquals("ring1", voices.get(0).title);
        assertEquals("voice/ring1.wav", voices.get(0).path);
    }

    @Test
    public void homeBannerUseButtonGivesItsPosition() throws Exception {
        List<Integer> clicked = new ArrayList<>();
        HomeBannerAdapter adapter = new HomeBannerAdapter(banners());
        Banner<HomeBannerModel, BannerAdapter<HomeBannerModel, ?>> banner = show(new Banner<>(activity));
        banner.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();

        // This tap comes before any listener is set and must be ignored without failing.
        page(banner).findViewById(R.id.use).performClick();
        adapter.setClickListener(clicked::add);
        // Pager item 2 shows data position 1, since the listener afterwards holds only [1]; the
        // listener gets the data position, not the pager index.
        banner.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        page(banner).findViewById(R.id.use).performClick();

        assertEquals(Arrays.asList(1), clicked);
        ImageView image = page(banner).findViewById(R.id.img);
        // The page image loads asynchronously, so the test waits until a drawable arrives.
        TestUi.waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void makeBannerShowsChosenIconOnlyOnChosen() {
        Banner<HomeBannerModel, BannerAdapter<HomeBannerModel, ?>> banner = show(new Banner<>(activity));
        banner.setAdapter(new MakeBannerAdapter(new ArrayList<>(banners())));
        shadowOf(Looper.getMainLooper()).idle();
        // The first page shows an unchosen banner, so its use view is hidden; item 2 shows the
        // chosen one and makes it visible.
        assertEquals(View.GONE, page(banner).findViewById(R.id.use).getVisibility());

        banner.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page(banner).findViewById(R.id.use).getVisibility());
    }

    @Test
    public void musicRowsSelectClearAndPlay() {
        List<DataModel> voices = ContentUtils.getVoiceModels();
        // Marking the second voice as playing gives its row the pause icon, while idle rows keep
        // the play icon.
        voices.get(1).isPlay = true;
        List<DataModel> selected = new ArrayList<>();
        List<DataModel> played = new ArrayList<>();
        MusicAdapter adapter = new MusicAdapter().setSelectListener(selected::add).setPlayListener(played::add);
        adapter.setList(voices);
        RecyclerView list = list(adapter, new LinearLayoutManager(activity));
        assertEquals("ring1", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals(R.mipmap.play_icon, imageOf(list.getChildAt(0), R.id.iv_play));
        assertEquals(R.mipmap.pause_icon, imageOf(list.getChildAt(1), R.id.iv_play));

        // Tapping use on an unselected row selects it: the button hides, the check shows, and the
        // listener gets the row's model.
        list.getChildAt(0).findViewById(R.id.tv_use).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_use).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_choose).getVisibility());
        // Tapping the same row again clears the selection and reports null, so the listener has
        // seen [voice 0, null].
        list.getChildAt(0).findViewById(R.id.tv_use).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_use).getVisibility());
        assertEquals(Arrays.asList(voices.get(0), null), selected);

        // The play icon reports its own row's model, here voice 1.
        list.getChildAt(1).findViewById(R.id.iv_play).performClick();
        assertEquals(Arrays.asList(voices.get(1)), played);
    }

    @Test
    public void filterHighlightMovesWithSelectedPosition() {
        FilterAdapter adapter = new FilterAdapter();
        RecyclerView list = list(adapter, new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // Five filter entries, the first labelled 原图 with a plain gray image; the selected row
        // draws the bg1 background and the rest draw bg.
        assertEquals(5, adapter.getItemCount());
        assertEquals("原图", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item)).getText().toString());
        assertEquals(android.R.color.darker_gray, imageOf(list.getChildAt(0), R.id.iv_item));
        assertEquals(R.mipmap.ic_filter_item_bg1, background(list.getChildAt(0)));
        assertEquals(R.mipmap.ic_filter_item_bg, background(list.getChildAt(2)));

        // setSelectedPosition returns true only when the selection moves: repeating 2 and asking
        // for 5, equal to the item count, both return false and leave it at 2.
        assertTrue(adapter.setSelectedPosition(2));
        // Idling runs the rebind, so the old and new rows swap backgrounds.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.mipmap.ic_filter_item_bg, background(list.getChildAt(0)));
        assertEquals(R.mipmap.ic_filter_item_bg1, background(list.getChildAt(2)));
        assertFalse(adapter.setSelectedPosition(2));
        assertFalse(adapter.setSelectedPosition(5));
        assertEquals(2, adapter.getSelectedPosition());
    }

    private static int background(View row) {
        Drawable background = row.findViewById(R.id.fl_item).getBackground();
        return shadowOf(background).getCreatedFromResId();
    }

    @Test
    public void tabRowsLoadImagesOverLauncherPlaceholder() throws Exception {
        TabAdapter adapter = new TabAdapter();
        // Tab rows show the launcher icon as a placeholder until the asset image loads in its
        // place.
        adapter.setList(Arrays.asList("file:///android_asset/banner/banner1.jpg", "file:///android_asset/banner/banner2.jpg"));
        RecyclerView list = list(adapter, new GridLayoutManager(activity, 3));
        ImageView image = list.getChildAt(1).findViewById(R.id.img);
        assertEquals(R.mipmap.ic_launcher, shadowOf(image.getDrawable()).getCreatedFromResId());
        TestUi.waitFor(() -> shadowOf(image.getDrawable()).getCreatedFromResId() != R.mipmap.ic_launcher);
    }

    @Test
    public void gridSpacingSplitsSpacingAcrossColumnsAndTopsLaterRows() {
        TabAdapter adapter = new TabAdapter();
        // Five entries fill two rows of a three-column grid; empty strings do, since only
        // positions matter.
        adapter.setList(Arrays.asList("", "", "", "", ""));
        RecyclerView list = list(adapter, new GridLayoutManager(activity, 3));
        // With 3 columns and the 30 argument as the column gap, column c gets left c*30/3 and
        // right 30-(c+1)*30/3, giving 0/20, 10/10, 20/0, so neighbouring sides add up to 30; the
        // second row gets top 15 and the first row 0.
        GridSpacingDecoration decoration = new GridSpacingDecoration(3, 15, 30);
        int[][] expected = {{0, 20, 0}, {10, 10, 0}, {20, 0, 0}, {0, 20, 15}, {10, 10, 15}};
        for (int i = 0; i < expected.length; i++) {
            Rect offsets = new Rect();
            // Called directly rather than through layout, the decoration takes each child's place
            // from the laid-out list.
            decoration.getItemOffsets(offsets, list.getChildAt(i), list, new RecyclerView.State());
            assertEquals(expected[i][0], offsets.left);
            assertEquals(expected[i][1], offsets.right);
            assertEquals(expected[i][2], offsets.top);
        }
    }
}
