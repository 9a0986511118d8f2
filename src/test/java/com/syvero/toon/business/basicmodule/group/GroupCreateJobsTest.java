/*
 * Tests group creation from an H5 page. openCreate registers a card, stores a feed for c_bob,
 * calls the /openCreateNewGroupActivityFromH5 route with H5 parameters, and builds the
 * CreateGroupPrefectActivity that the route started. Each test then works the sub-screens (join
 * mode, location, picture, profile edit) built from the intents the screen started. It hands their
 * results back with receiveResult or callOnActivityResult and clicks tv_edit to create the group.
 * The created group is found in the local group table under the creating card and checked on the
 * group backend through GroupJobs.group.
 */
package com.syvero.toon.business.basicmodule.group;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.syvero.backend.UserRoutes;
import com.syvero.feed.model.FeedDBMgr;
import com.syvero.network.utils.errorcode.ErrorCodeUtil;
import com.syvero.group.R;
import com.syvero.toon.bean.ImageUrlBean;
import com.syvero.toon.bean.ImageUrlListBean;
import com.syvero.toon.business.basicmodule.card.CardTests;
import com.syvero.toon.business.basicmodule.group.bean.CreateGroupOutput;
import com.syvero.toon.business.basicmodule.group.model.GroupFeedDBMgr;
import com.syvero.toon.business.basicmodule.group.mutual.OpenGroupAssist;
import com.syvero.toon.business.basicmodule.group.view.ChooseJoinModeActivity;
import com.syvero.toon.business.basicmodule.group.view.CreateGroupPrefectActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupInfoEditActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupMoreInfoActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupSpecLocationActivity;
import com.syvero.toon.business.basicmodule.group.view.GroupSurroundLocationActivity;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.feed.TNPFeed;
import com.syvero.toon.router.provider.group.TNPGroupOutputForm;
import com.tangxiaolv.router.AndroidRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating a group: its last step from an H5 page, the join mode and the location chosen on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupCreateJobsTest {

    /**
     * Builds a TNPFeed with only the feed id and title set. openCreate stores one for the optional
     * member.
     */
    static TNPFeed feed(String feedId, String title) {
        TNPFeed feed = new TNPFeed();
        feed.setFeedId(feedId);
        feed.setTitle(title);
        return feed;
    }

    private CreateGroupPrefectActivity openCreate(Activity host, String card) {
        CardTests.myCards(card, "Ann");
        // Stores a local feed for c_bob, the member that optionalMemberList below offers.
        FeedDBMgr.getInstance().addOrUpdateFeed(feed("c_bob", "Bob"));
        Map<String, Object> params = new HashMap<>();
        params.put("activity", host);
        params.put("createFeedId", card);
        params.put("groupName", "Hikers");
        params.put("groupIntroduction", "Weekend walks");
        // categoryName holds two parts joined by '@'. The screen shows only the part after it, as
        // the 户外 check below confirms.
        params.put("categoryName", "11@户外");
        // optionalMemberList is a JSON string naming one member, c_bob, which the member grid
        // shows after the creator.
        params.put("optionalMemberList", "[{groupMemberFeedId:'c_bob',groupMemberName:'Bob'}]");
        params.put("requestCode", 5);
        // The route returns "0" once it has started the create screen. The started intent is then
        // built into a real activity with setup() so its views exist.
        assertEquals("0", AndroidRouter.open("toon", "groupProvider", "/openCreateNewGroupActivityFromH5", params).getValue());
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CreateGroupPrefectActivity.class, intent).setup().get();
    }

    @Test
    public void anH5PageCreatesAGroupWithItsMembersAndGetsTheResult() {
        CreateGroupPrefectActivity create = openCreate(CardTests.host(), "c_ann");
        // the creator leads the avatars, then the member, then the add tile; the count has both
        GridView members = (GridView) create.findViewById(R.id.gv_fragment_group_frame_group_member_list_member);
        // Three grid items: the creator, c_bob, and the add tile with feed id "-1". The count text
        // shows 2 because it leaves out the add tile.
        assertEquals(3, members.getAdapter().getCount());
        assertEquals("c_ann", ((TNPFeed) members.getAdapter().getItem(0)).getFeedId());
        assertEquals("-1", ((TNPFeed) members.getAdapter().getItem(2)).getFeedId());
        assertEquals("2", text(create, R.id.tv_fragment_group_frame_group_member_list_member_num));
        assertEquals("户外", text(create, R.id.tv_level));
        // No join mode has been chosen yet, so the screen shows 申请加入.
        assertEquals("申请加入", text(create, R.id.tv_arrow_value));

        // tv_edit creates the group, then finishes with RESULT_OK and puts a CreateGroupOutput in
        // the result for the H5 caller.
        create.findViewById(R.id.tv_edit).performClick();
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        CreateGroupOutput output = (CreateGroupOutput) shadowOf(create).getResultIntent()
                .getSerializableExtra("create_group_result_for_h5");
        assertEquals("0", output.getStatusCode());
        String group = output.getFeedId();
        // The new group is stored locally under the creator's card with type "2", and the feed
        // table holds its title.
        assertEquals(group, GroupFeedDBMgr.getInstance().getGroupFeeds("c_ann", "2").get(0).getFeedId());
        assertEquals("Hikers", FeedDBMgr.getInstance().getFeed(group).getTitle());

        // its leader renames it from its profile
        Activity host = CardTests.host();
        // Opens the group's profile as c_ann. Its right button starts the edit screen.
        new OpenGroupAssist().openGroupMoreInfo(host, group, null, "c_ann");
        GroupMoreInfoActivity info = Robolectric.buildActivity(GroupMoreInfoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        info.getHeader().getRightButton().performClick();
        Intent editIntent = shadowOf(info).getNextStartedActivity();
        GroupInfoEditActivity edit = Robolectric.buildActivity(GroupInfoEditActivity.class, editIntent).setup().get();
        ((TextView) edit.findViewById(R.id.et_group_info_name)).setText("Ramblers");
        edit.getHeader().getRightButton().performClick();
        // The edit result is handed back to the profile by hand so it shows the new name. The
        // backend already holds the new name, as the last check shows.
        shadowOf(info).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("Ramblers", text(info, R.id.tv_group_more_info_name));
        assertEquals("Ramblers", GroupJobs.group(group).getName());
    }

    @Test
    public void theJoinModeIsHandedBackOrSavedForAnExistingGroupByItsLeaderOnly() {
        CreateGroupPrefectActivity create = openCreate(CardTests.host(), "c_cat");
        create.findViewById(R.id.group_join_type).performClick();
        Intent pick = shadowOf(create).getNextStartedActivity();
        ChooseJoinModeActivity choose = Robolectric.buildActivity(ChooseJoinModeActivity.class, pick).setup().get();
        // For a group still being created, the chosen mode only travels back in the result intent,
        // as enrollType "0".
        choose.findViewById(R.id.tv_join_mode_open).performClick();
        choose.getHeader().getRightButton().performClick();
        assertEquals("0", shadowOf(choose).getResultIntent().getStringExtra("enrollType"));
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        // The create screen now labels the mode 公开加入.
        assertEquals("公开加入", text(create, R.id.tv_arrow_value));

        create.findViewById(R.id.tv_edit).performClick();
        String group = GroupFeedDBMgr.getInstance().getGroupFeeds("c_cat", "2").get(0).getFeedId();
        // an existing group's mode is saved first; a card that doesn't lead the group is refused
        ChooseJoinModeActivity other = choose(group, "c_bob");
        other.findViewById(R.id.tv_join_mode_validate).performClick();
        other.getHeader().getRightButton().performClick();
        assertFalse(other.isFinishing());
        assertEquals(ErrorCodeUtil.getMessage(13010).userMessage, ShadowToast.getTextOfLatestToast());
        ChooseJoinModeActivity leader = choose(group, "c_cat");
        leader.findViewById(R.id.tv_join_mode_validate).performClick();
        leader.getHeader().getRightButton().performClick();
        // The leader c_cat gets through, and the validate choice comes back as enrollType "2".
        assertEquals("2", shadowOf(leader).getResultIntent().getStringExtra("enrollType"));
    }

    /**
     * Builds the join-mode screen for an existing group, visited by the given card and starting
     * from enrollType "0".
     */
    private ChooseJoinModeActivity choose(String group, String card) {
        Intent intent = new Intent().putExtra("visitFeedId", card).putExtra("beVisitFeedId", group).putExtra("enrollType", "0");
        return Robolectric.buildActivity(ChooseJoinModeActivity.class, intent).setup().get();
    }

    @Test
    public void aLocationIsPickedFromTheCommonPositionsOrHidden() {
        // Saves one common position for the current user first, so the specific-location list has
        // a row to pick.
        UserRoutes.add(SharedPreferencesUtil.getInstance().getUserId(), "Park Gate", "39.9,116.4", "110105");
        CreateGroupPrefectActivity create = openCreate(CardTests.host(), "c_dan");
        create.findViewById(R.id.group_settings_location_info).performClick();
        Intent surroundIntent = shadowOf(create).getNextStartedActivity();
        GroupSurroundLocationActivity surround = Robolectric.buildActivity(GroupSurroundLocationActivity.class, surroundIntent).setup().get();
        surround.findViewById(R.id.group_surround_location_to).performClick();
        Intent specIntent = shadowOf(surround).getNextStartedActivity();
        GroupSpecLocationActivity spec = Robolectric.buildActivity(GroupSpecLocationActivity.class, specIntent).setup().get();
        // finishing does nothing until a position is picked
        spec.getHeader().getRightButton().performClick();
        assertFalse(spec.isFinishing());
        android.widget.ListView list = (android.widget.ListView) spec.findViewById(R.id.location_list);
        // Picks row 0, the one saved position, passing the list's first child view as the clicked
        // view.
        list.performItemClick(list.getChildAt(0), 0, 0);
        spec.getHeader().getRightButton().performClick();
        assertTrue(spec.isFinishing());
        // Results travel back up the chain by hand: from the specific-location screen to the
        // surround screen, then from the surround screen to the create screen.
        shadowOf(surround).receiveResult(specIntent, Activity.RESULT_OK, shadowOf(spec).getResultIntent());
        shadowOf(create).receiveResult(surroundIntent, Activity.RESULT_OK, shadowOf(surround).getResultIntent());
        assertEquals("Park Gate", text(create, R.id.tv_location_value));

        create.findViewById(R.id.tv_edit).performClick();
        String group = GroupFeedDBMgr.getInstance().getGroupFeeds("c_dan", "2").get(0).getFeedId();
        TNPGroupOutputForm created = GroupJobs.group(group);
        // The created group keeps the picked address, and its isSpecifyLocation is 0.
        assertEquals("Park Gate", created.getAddress());
        assertEquals(0, created.getIsSpecifyLocation());

        // hiding the location hands back the type only
        GroupSurroundLocationActivity hidden = Robolectric.buildActivity(GroupSurroundLocationActivity.class, surroundIntent).setup().get();
        hidden.findViewById(R.id.group_surround_location_hidden).performClick();
        assertEquals("1", shadowOf(hidden).getResultIntent().getStringExtra("type"));
        assertNull(shadowOf(hidden).getResultIntent().getSerializableExtra("address"));
    }

    @Test
    public void aPictureFromTheAlbumIsCroppedUploadedAndBecomesTheGroupsLogo() throws Exception {
        CreateGroupPrefectActivity create = openCreate(CardTests.host(), "c_pic");
        // The picked file lives in the cache directory and gets three bytes, so it exists and is
        // not empty.
        File picked = new File(create.getCacheDir(), "picked.jpg");
        write(picked);
        ImageUrlBean picture = new ImageUrlBean();
        picture.setLocationUrl(picked.getPath());
        ImageUrlListBean pictures = new ImageUrlListBean();
        pictures.setImageUrlBeans(Collections.singletonList(picture));
        // Returns the picture list as an activity result. The screen answers by starting an intent
        // with the crop action.
        shadowOf(create).callOnActivityResult(118, Activity.RESULT_OK, new Intent().putExtra("imageUrlListBean", pictures));
        Intent crop = shadowOf(create).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // with no cropped file the upload fails and says so
        shadowOf(create).callOnActivityResult(121, Activity.RESULT_OK, null);
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
        // Writes a file at the Uri the crop intent named in EXTRA_OUTPUT, then delivers the result
        // again so the upload has a file.
        write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(create).callOnActivityResult(121, Activity.RESULT_OK, null);

        create.findViewById(R.id.tv_edit).performClick();
        String group = GroupFeedDBMgr.getInstance().getGroupFeeds("c_pic", "2").get(0).getFeedId();
        // The created group's logo is the address of the uploaded file.
        assertTrue(GroupJobs.group(group).getGroupLogo().contains("toon.scloud.syvero.com/file?id="));
    }

    @Test
    public void tappingTheLogoOrTheBackgroundOffersAPicture() {
        CreateGroupPrefectActivity create = openCreate(CardTests.host(), "c_tap");
        // The first dialog is dismissed, so the second check passes only if tapping the background
        // shows a dialog of its own.
        create.findViewById(R.id.siv_head).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        create.findViewById(R.id.iv_background).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Creates any missing parent directories first, which the crop output path needs, then writes
     * three bytes.
     */
    private static void write(File file) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{1, 2, 3});
        out.close();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
