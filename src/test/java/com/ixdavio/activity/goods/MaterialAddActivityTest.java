/*
 * Robolectric tests for the screen that publishes a material for a goods or a post in a group. A
 * test starts the screen from an Intent with storage permissions granted, then adds media by
 * tapping the last grid cell and picking a chooser row. It then plays the gallery, preview or
 * camera screen itself: it builds the started activity, acts in it, and hands its result code and
 * Intent back to the add screen with receiveResult. publish fills in the text and taps release.
 * The fake server's state, read through newest, then shows what was sent. Pictures are named files
 * made by TestPictures, which the gallery then lists by name.
 */
package com.ixdavio.activity.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureGalleryActivity;
import com.luck.picture.lib.PictureVideoPlayActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.ixdavio.R;
import com.ixdavio.TestPictures;
import com.ixdavio.TestServer;
import com.ixdavio.activity.find.GroupDetailActivity;
import com.ixdavio.activity.find.GroupDetailActivityTest;
import com.ixdavio.entity.search.SearchResultEntity;
import com.ixdavio.fragment.good.GooddetailMyMaterialFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import shopserver.ShopServer;

/** Publishing a material of a goods, or a post in a group. */
@RunWith(RobolectricTestRunner.class)
public class MaterialAddActivityTest {

    /**
     * Storage permissions are granted before the activity is built, so permission checks during
     * creation or picking find them already granted.
     */
    static MaterialAddActivity start(Intent intent) {
        assertEquals(MaterialAddActivity.class.getName(), intent.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MaterialAddActivity.class, intent).setup().get();
    }

    /** As the 我的素材库 add button starts it. */
    static Intent forGoods(String goodsId) {
        // Only builds the Intent; start() launches it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialAddActivity.class);
        intent.putExtra("goods_id", goodsId);
        return intent;
    }

    /**
     * The grid of chosen media. Its last child is the add cell, so n chosen items give n + 1
     * children; for example, one picture gives 2.
     */
    static RecyclerView cells(Activity add) {
        return add.findViewById(R.id.recyclerView);
    }

    /** The add cell, then one of the chooser's rows (拍照 / 选择视频 / 从相册选择). */
    static void choose(MaterialAddActivity add, int row) throws Exception {
        RecyclerView cells = cells(add);
        // The last laid-out child is taken as the add cell, and tapping it opens the chooser
        // popup.
        TestServer.click(cells.getChildAt(cells.getChildCount() - 1));
        TestServer.waitFor(() -> TestServer.shownView(R.id.pictureChoose_listView) != null);
        ListView rows = (ListView) TestServer.shownView(R.id.pictureChoose_listView);
        // The first row must read 拍照, which confirms this is the media chooser. The row index is
        // then passed as both position and id.
        assertEquals("拍照", rows.getAdapter().getItem(0));
        rows.performItemClick(rows.getChildAt(row), row, row);
    }

    /** In the gallery the app has just opened, the user taps the file of that name. */
    static void pickInGallery(Activity add, String name) {
        // Reads the for-result start made by the add screen; it must be the gallery, since the
        // gallery is built from that Intent.
        ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(PictureGalleryActivity.class.getName(), asked.intent.getComponent().getClassName());
        PictureGalleryActivity gallery = Robolectric.buildActivity(PictureGalleryActivity.class, asked.intent).setup().get();
        // The first GridView in the gallery window holds the files.
        GridView grid = TestPictures.views(gallery.getWindow().getDecorView(), GridView.class).get(0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each adapter item is compared with the name, and every match is clicked, since the
            // loop does not stop at the first.
            if (name.equals(grid.getAdapter().getItem(i))) {
                // The click passes a null view, so it relies only on the position and id.
                grid.performItemClick(null, i, i);
            }
        }
        // The gallery's result goes back to the add screen with the original request Intent, so
        // the request code the screen asked with is matched.
        shadowOf(add).receiveResult(asked.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
    }

    /**
     * Does not wait. Callers check the toast or the server afterwards.
     */
    static void publish(MaterialAddActivity add, String text) throws Exception {
        ((EditText) add.findViewById(R.id.materialAdd_contentEtId)).setText(text);
        TestServer.click(add.findViewById(R.id.material_releaseId));
    }

    static JSONObject newest(ShopServer server, String key) {
        // The entry added last sits at the end of the array. Returns null when the key is missing
        // or the array is empty.
        JSONArray list = server.state().getJSONArray(key);
        return list == null || list.isEmpty() ? null : list.getJSONObject(list.size() - 1);
    }

    @Test
    public void aMaterialWithTwoPicturesIsPublishedAndShowsInMyMaterials() throws Exception {
        ShopServer server = TestServer.loggedIn();
        TestPictures.photo("cream1.png", 1200, 1600);
        TestPictures.photo("cream2.png", 800, 800);
        Intent goods = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        goods.putExtra("goods_id", "1");
        // Built directly rather than through GoodsDetailActivityTest.open, so the test keeps the
        // controller to pause and later resume the detail page.
        ActivityController<GoodsDetailActivity> detailScreen = Robolectric.buildActivity(GoodsDetailActivity.class, goods).setup();
        final GoodsDetailActivity detail = detailScreen.get();
        TestServer.waitFor(() -> GoodsDetailActivityTest.text(detail, R.id.goodDetail_goodNameTv).length() > 0);
        // 全部 switches to the material tab; then its 我的素材库 entry is opened and the add button
        // waited for.
        TestServer.click(detail.findViewById(R.id.goodDetail_materialAllLinear));
        TestServer.click(detail.findViewById(R.id.goodDetailMaterial_materialTvId));
        TestServer.waitFor(() -> detail.findViewById(R.id.myMaterial_addRelativeId) != null);
        TestServer.click(GooddetailMyMaterialFragmentTest.addButton(detail));
        // Pauses the detail page, as starting the add screen on a device would.
        detailScreen.pause();

        final MaterialAddActivity add = start(GoodsDetailActivityTest.nextStarted());
        // When publishing for a goods, the goods picker row is hidden.
        assertEquals(View.GONE, add.findViewById(R.id.materialAdd_goodsView).getVisibility());
        choose(add, 2);
        pickInGallery(add, "cream1.png");
        choose(add, 2);
        pickInGallery(add, "cream2.png");
        // Two pictures plus the add cell make 3 children.
        TestServer.waitFor(() -> cells(add).getChildCount() == 3);

        publish(add, "面霜上脸很水润");
        // The counter reads 7/200 because the text has 7 characters and the limit is 200.
        assertEquals("7/200", ((TextView) add.findViewById(R.id.materialAdd_leftTvId)).getText().toString());
        TestServer.waitFor(() -> "发布成功".equals(TestServer.toast()));
        // A successful publish finishes the add screen.
        assertTrue(add.isFinishing());
        JSONObject material = newest(server, "materials");
        assertEquals("10001", material.getString("uid"));
        assertEquals("1", material.getString("goods_id"));
        assertEquals("面霜上脸很水润", material.getString("material_desc"));
        assertEquals(2, material.getJSONArray("material_img").size());

        // back on the goods: the new material is in 我的素材库
        detailScreen.resume();
        // Resuming the detail page lets it load the list again, and the new text must appear
        // there.
        GooddetailMyMaterialFragmentTest.waitForText(detail, 2, "面霜上脸很水润");
    }

    @Test
    public void aPictureIsPreviewedAndDeletedThereAndTheCameraCanBeUsed() throws Exception {
        TestServer.loggedIn();
        File album = TestPictures.photo("cream1.png", 600, 600);
        final MaterialAddActivity add = start(forGoods("1"));
        choose(add, 2);
        pickInGallery(add, "cream1.png");
        // One picture plus the add cell make 2 children.
        TestServer.waitFor(() -> cells(add).getChildCount() == 2);

        TestServer.click(cells(add).getChildAt(0));
        ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(ImagePreviewDelActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Tapping the first cell opens the delete preview at position 0.
        assertEquals(0, asked.intent.getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, -1));
        ImagePreviewDelActivity preview = Robolectric.buildActivity(ImagePreviewDelActivity.class, asked.intent).setup().get();
        TestServer.click(TestPictures.text(preview.getWindow().getDecorView(), "删除"));
        // After 删除, the preview's result is fed back and the grid drops to the add cell alone.
        shadowOf(add).receiveResult(asked.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        TestServer.waitFor(() -> cells(add).getChildCount() == 1);

        publish(add, "面霜上脸很水润");
        // The refusal is asserted straight away, so the missing-picture check happens before any
        // request; a non-empty text is not enough.
        assertEquals("还没有选择图片哦", TestServer.toast());

        choose(add, 0);
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        // Row 0 opens the picker's grid with the take-picture flag set, and the grid itself then
        // starts the camera.
        assertEquals(ImageGridActivity.class.getName(), camera.getComponent().getClassName());
        assertTrue(camera.getBooleanExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, false));
        // the camera writes the photo behind the content:// URI, and it comes back as a pick does
        ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, camera).setup().get();
        ShadowActivity.IntentForResult shot = shadowOf(grid).getNextStartedActivityForResult();
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // Plays the camera by copying the album file into the grid's external pictures folder
        // under the URI's last segment. Files.copy throws if that target already exists.
        Files.copy(album.toPath(), new File(grid.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()).toPath());
        // RESULT_OK with no data, as a camera writing to EXTRA_OUTPUT returns. The grid's own
        // result is then passed on to the add screen.
        shadowOf(grid).receiveResult(shot.intent, Activity.RESULT_OK, null);
        shadowOf(add).receiveResult(camera, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
        TestServer.waitFor(() -> cells(add).getChildCount() == 2);

        // the album's 拍照 cell takes one the same way
        choose(add, 2);
        ShadowActivity.IntentForResult asked2 = shadowOf(add).getNextStartedActivityForResult();
        PictureGalleryActivity gallery = Robolectric.buildActivity(PictureGalleryActivity.class, asked2.intent).setup().get();
        // Cell 0 of the gallery is its take-photo cell, which starts the camera from the gallery.
        TestPictures.views(gallery.getWindow().getDecorView(), GridView.class).get(0).performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult shot2 = shadowOf(gallery).getNextStartedActivityForResult();
        Uri output2 = shot2.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output2.getScheme());
        Files.copy(album.toPath(), new File(gallery.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output2.getLastPathSegment()).toPath());
        shadowOf(gallery).receiveResult(shot2.intent, Activity.RESULT_OK, null);
        shadowOf(add).receiveResult(asked2.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // Two photos plus the add cell make 3 children.
        TestServer.waitFor(() -> cells(add).getChildCount() == 3);
    }

    @Test
    public void aVideoIsPlayedAndPublished() throws Exception {
        ShopServer server = TestServer.loggedIn();
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        File clip = new File(movies, "clip.mp4");
        // The file holds 2048 zero bytes. Its width 720, height 1280 and duration of 12000 ms come
        // from the ShadowMediaMetadataRetriever entries registered for its path.
        FileOutputStream out = new FileOutputStream(clip);
        out.write(new byte[2048]);
        out.close();
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        final MaterialAddActivity add = start(forGoods("1"));
        // Row 1 is the video chooser.
        choose(add, 1);
        pickInGallery(add, "clip.mp4");
        TestServer.waitFor(() -> cells(add).getChildCount() == 2);

        TestServer.click(cells(add).getChildAt(0));
        // The video cell starts the player with a plain start, not for a result, so it is read
        // with getNextStartedActivity.
        Intent play = shadowOf(add).getNextStartedActivity();
        assertEquals(PictureVideoPlayActivity.class.getName(), play.getComponent().getClassName());

        publish(add, "上脸实拍视频");
        TestServer.waitFor(() -> "发布成功".equals(TestServer.toast()));
        List<Object> urls = newest(server, "materials").getJSONArray("material_img");
        // The video is sent as one entry of material_img, and that entry ends in .mp4.
        assertEquals(1, urls.size());
        assertTrue(urls.get(0).toString(), urls.get(0).toString().endsWith(".mp4"));
    }

    @Test
    public void aGroupPostTakesTheChosenGoods() throws Exception {
        TestServer.loggedIn();
        TestPictures.photo("cream1.png", 600, 600);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialAddActivity.class);
        intent.putExtra("isTopic", true);
        intent.putExtra("group_id", "1");
        intent.putExtra("group_name", "美妆护肤交流组");
        // A group post carries isTopic, the group id and the group name, and the name is shown as
        // the topic.
        final MaterialAddActivity add = start(intent);
        assertEquals("美妆护肤交流组", ((TextView) add.findViewById(R.id.materialAdd_topicTv)).getText().toString());
        assertTrue(add.findViewById(R.id.materialAdd_goodsAddTv).isShown());

        TestServer.click(add.findViewById(R.id.materialAdd_goodsView));
        ShadowActivity.IntentForResult asked = shadowOf(add).getNextStartedActivityForResult();
        assertEquals("com.ixdavio.activity.search.TopicAddGoodSearchActivity", asked.intent.getComponent().getClassName());
        // The goods search starts for a result with no goods passed yet.
        assertNull(asked.intent.getSerializableExtra("goodData"));
        // the goods search screen answers with the goods the user kept
        SearchResultEntity.DataBean goods = new SearchResultEntity.DataBean();
        goods.setGoods_id("2");
        goods.setName("花漾氨基酸洁面乳120ml");
        goods.setImg("https://m.shop.example/img/goods2.png");
        // Builds the answer the search screen would return: the chosen goods under goodData, with
        // RESULT_OK.
        Intent answer = new Intent(add, MaterialAddActivity.class);
        answer.putExtra("goodData", goods);
        shadowOf(add).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        assertEquals("花漾氨基酸洁面乳120ml", ((TextView) add.findViewById(R.id.materialAdd_goodsTitleTv)).getText().toString());
        // Once a goods is set, its title is shown and the add prompt is hidden.
        assertFalse(add.findViewById(R.id.materialAdd_goodsAddTv).isShown());

        choose(add, 2);
        pickInGallery(add, "cream1.png");
        publish(add, "洁面乳真的温和");
        TestServer.waitFor(() -> "发布成功".equals(TestServer.toast()));

        // first under the group's 店主分享 tab, with its picture and goods
        GroupDetailActivity group = GroupDetailActivityTest.open("1", "美妆护肤交流组");
        // Tab 1 lists the shop owners' posts, and the new post must be at adapter position 0.
        TestServer.click(((TabLayout) group.findViewById(R.id.groupDetail_tabLayout)).getTabAt(1).view);
        View post = GroupDetailActivityTest.posts(group).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("洁面乳真的温和", ((TextView) post.findViewById(R.id.item_findTuijian_contentTv)).getText().toString());
        // The post is credited to the logged-in user's shop, shows the chosen goods, and uses the
        // single-picture view for its one picture.
        assertEquals("小王的小店", ((TextView) post.findViewById(R.id.item_findTuijian_nameId)).getText().toString());
        assertEquals("花漾氨基酸洁面乳120ml", ((TextView) post.findViewById(R.id.item_findTuijian_goodName)).getText().toString());
        assertEquals(View.VISIBLE, post.findViewById(R.id.item_findTuijian_oneImg).getVisibility());
    }

    @Test
    public void nothingIsSentWithoutTextOrGroupAndARefusalIsShown() throws Exception {
        TestServer.loggedIn();
        TestPictures.photo("cream1.png", 600, 600);
        // Goods 999 does not exist on the server.
        MaterialAddActivity add = start(forGoods("999"));
        TestServer.click(add.findViewById(R.id.material_releaseId));
        // An empty text is refused right away, before any picture is chosen.
        assertEquals("内容不能为空", TestServer.toast());
        choose(add, 2);
        pickInGallery(add, "cream1.png");
        publish(add, "好用");
        TestServer.waitFor(() -> "商品不存在".equals(TestServer.toast()));
        // When the server refuses, the screen stays open.
        assertFalse(add.isFinishing());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MaterialAddActivity.class);
        // isTopic without a group_id.
        intent.putExtra("isTopic", true);
        add = start(intent);
        choose(add, 2);
        pickInGallery(add, "cream1.png");
        publish(add, "好用");
        // Asserted without waiting, so the missing group id is refused on the device before
        // anything is sent.
        assertEquals("话题ID为空", TestServer.toast());
    }
}
