/*
 * Drives CenterAct through its four bottom panels (task centre, my tasks, messages and user)
 * against the test server, and checks list paging, popups, toasts and the server state that taps
 * leave behind. Each test logs in and builds the activity. It then reaches lists and popups
 * through helpers that tap a control and poll until the adapter count or the popup shows the
 * expected answer. List counts include one trailing footer row, so a first page of 20 items reads
 * as 21. Some checks call the server directly through api() and answer() to read back or change
 * what the screen sent.
 */
package cn.vallarix.piecework.shop.android;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.vallarix.piecework.shop.android.app.PrefsMdl;
import cn.vallarix.piecework.shop.android.bean.BaseBean;
import cn.vallarix.piecework.shop.android.bean.ManagerCommentBean;
import cn.vallarix.piecework.shop.android.bean.MessageListBean;
import cn.vallarix.piecework.shop.android.bean.ResultBean;
import cn.vallarix.piecework.shop.android.comm.Constants;
import cn.vallarix.piecework.shop.android.imagepick.bean.ImageItem;
import cn.vallarix.piecework.shop.android.imagepick.ui.ImageGridActivity;
import cn.vallarix.piecework.shop.android.imagepick.ui.ImagePreviewDelActivity;
import cn.vallarix.piecework.shop.android.service.ApiService;
import cn.vallarix.piecework.shop.android.service.HttpHelper;
import cn.vallarix.piecework.shop.android.ui.activity.BridgeWebAct;
import cn.vallarix.piecework.shop.android.ui.activity.CenterAct;
import cn.vallarix.piecework.shop.android.ui.activity.DetailsAct;
import cn.vallarix.piecework.shop.android.ui.activity.LoginAct;
import cn.vallarix.piecework.shop.android.util.ThreeDES;

import com.google.gson.Gson;
import com.idlestar.ratingstar.RatingStarView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 3 to 8 and 11 in CenterAct, logged in as the seeded manager of store S1.
 */
public class CenterTest extends AppTestSupport {

    /**
     * Login comes first: the activity is built and taken through its lifecycle by setup() only
     * after loginAs, so the screen starts up as that phone's user.
     */
    private CenterAct openCentre(String phone) {
        loginAs(phone);
        return Robolectric.buildActivity(CenterAct.class).setup().get();
    }

    /**
     * Returns the popup window most recently shown in the application, as tracked by the shadow
     * application; it is null before any popup has been shown, which is why several waits test for
     * null first.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Runs the layout's refresh listener the way a pull gesture would, without simulating the
     * gesture: it reads SwipeRefreshLayout's private mListener field by reflection and calls
     * onRefresh on it. If the field is absent, getDeclaredField throws NoSuchFieldException and
     * the test fails.
     */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Expects the default tab's first full page of 20 tasks.
     */
    private static RecyclerView openMyTasks(CenterAct centre) {
        return openMyTasks(centre, 20);
    }

    private static RecyclerView openMyTasks(CenterAct centre, int rows) {
        RecyclerView tasks = centre.findViewById(R.id.rv_my_task);
        // The wait needs rows plus one item because the adapter carries a footer row, so 20 tasks
        // read as 21 and an account with one task reads as 2.
        tap(centre.findViewById(R.id.rl_bottom_task));
        // the list loaded at start and the tab's own load both answer; the later one stays
        waitUntil(() -> tasks.getAdapter().getItemCount() == rows + 1);
        settle();
        return tasks;
    }

    /**
     * Waits for the task centre's first page, of the first model, and the model row.
     */
    private static RecyclerView centreList(CenterAct centre) {
        // The model list is expected to hold 3 items and the order list 21, that is, a first page
        // of 20 orders of the first model plus the footer.
        RecyclerView models = centre.findViewById(R.id.rv_center_model);
        RecyclerView orders = centre.findViewById(R.id.rv_center_task);
        waitUntil(() -> models.getAdapter().getItemCount() == 3 && orders.getAdapter().getItemCount() == 21);
        return orders;
    }

    /**
     * Scrolls the list to its top, opens another panel by its bottom tab and comes back by the
     * list's own tab: the list starts again at page 1, 20 rows and the footer.
     */
    private static void leaveAndReturn(CenterAct centre, RecyclerView list, int away, int back) {
        row(list, 0);
        tap(centre.findViewById(away));
        tap(centre.findViewById(back));
        // Before leaving, the list had loaded a second page, so a count back at 21 shows that
        // paging restarted.
        waitUntil(() -> list.getAdapter().getItemCount() == 21);
    }

    private static void showTab(CenterAct centre, RecyclerView tasks, int tab, int rows) {
        // The wait is on this tab's rows plus the footer; if the count equalled what the list held
        // before the tap, it could pass on the old list.
        tap(centre.findViewById(tab));
        waitUntil(() -> tasks.getAdapter().getItemCount() == rows + 1);
    }

    /**
     * Opens the review popup of the listed task with that remark, as its "验收" button does, and
     * returns the popup's view once the task, the worker's feedback and the model's tags are in.
     */
    private static View openReview(CenterAct centre, String remark, int feedbackTags) {
        RecyclerView tasks = openMyTasks(centre);
        // The done tab is expected to list 4 tasks; the task is found by its remark text rather
        // than by position, and its button 1 opens the review.
        showTab(centre, tasks, R.id.ll_done, 4);
        rowWith(tasks, R.id.tv_hint, remark).findViewById(R.id.tv_bt_1).performClick();
        View review = popup().getContentView();
        RecyclerView tags = review.findViewById(R.id.rv_comment_type);
        RecyclerView modelTags = review.findViewById(R.id.rv_work_type);
        // The adapters are checked for null as well as counted; feedbackTags is how many tags the
        // worker's feedback is expected to show.
        waitUntil(() -> popup().isShowing() && tags.getAdapter() != null && tags.getAdapter().getItemCount() == feedbackTags
                && modelTags.getAdapter() != null);
        return review;
    }

    private static ApiService.Center api() {
        // Builds a client for the Center endpoints from the app's own HttpHelper Retrofit
        // instance, so direct calls reach the same server the screen uses.
        return HttpHelper.getInstance().retrofit.create(ApiService.Center.class);
    }

    private static <T> T answer(BaseBean bean, Class<T> type) {
        // The answer's payload sits in data; ThreeDES.getValue turns it into JSON text, and Gson
        // maps that onto the given type, filling only the fields the type declares.
        return new Gson().fromJson(ThreeDES.getValue(bean.getData()), type);
    }

    /**
     * Covers the task centre: paging the first model's orders to the end text, resetting on
     * return, refiltering by model and pull-to-refresh.
     */
    @Test
    public void taskCentrePagesTheFirstModelRefreshesAndRefilters() throws Exception {
        CenterAct centre = openCentre(MANAGER);
        RecyclerView models = centre.findViewById(R.id.rv_center_model);
        RecyclerView orders = centreList(centre);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.banner).getVisibility());
        assertEquals("客房保洁", text(row(models, 0), R.id.tv_model));

        // 23 open orders of the first model: 20, then 3 more and the end text
        row(orders, 20);
        // Reaching row 20, the footer, loads page 2: 24 items are the 23 orders plus the end text,
        // which is read as the first child of row 23.
        waitUntil(() -> orders.getAdapter().getItemCount() == 24);
        assertEquals("- 到底了 -", ((TextView) ((ViewGroup) row(orders, 23)).getChildAt(0)).getText().toString());
        leaveAndReturn(centre, orders, R.id.rl_bottom_task, R.id.rl_bottom_center);

        // The second model's list holds 3 items, the two orders it shows and one closing row, and
        // both orders carry that model's type text.
        row(models, 1).performClick();
        waitUntil(() -> orders.getAdapter().getItemCount() == 3);
        assertEquals("家电清洗", text(row(orders, 0), R.id.tv_type));
        assertEquals("家电清洗", text(row(orders, 1), R.id.tv_type));
        // after the short list, the first model's full page loads more again
        row(models, 0).performClick();
        waitUntil(() -> orders.getAdapter().getItemCount() == 21);
        row(orders, 20);
        waitUntil(() -> orders.getAdapter().getItemCount() == 24);
        row(orders, 0);
        // Row 0 is reached first; the refresh then drops the loaded second page, and the count
        // goes from 24 back to 21.
        pullToRefresh(centre.findViewById(R.id.srl_center));
        waitUntil(() -> orders.getAdapter().getItemCount() == 21);
    }

    @Test
    public void detailsPopupGrabsOpenOrdersAndReceivesOfferedOnes() {
        CenterAct centre = openCentre(MANAGER);
        RecyclerView orders = centreList(centre);
        // Tapping an order row opens its details popup; an open order shows the grab state and
        // button, and grabbing it takes it off the list, so 21 items fall to 20.
        row(orders, 0).performClick();
        waitUntil(() -> popup() != null && popup().isShowing());
        View details = popup().getContentView();
        assertEquals("待抢单", text(details, R.id.tv_details_state));
        assertEquals("抢单", text(details, R.id.tv_get));
        tap(details.findViewById(R.id.tv_get));
        waitForToast("抢单成功");
        waitUntil(() -> orders.getAdapter().getItemCount() == 20);

        // the order offered to this store is received
        View offered = rowWith(orders, R.id.tv_hint, "总部派给本店");
        assertEquals("星河湾店", text(offered, R.id.tv_location_context));
        offered.performClick();
        // The test keeps reading the first popup's content view, which is refilled for the offered
        // order, so the wait is on the button text changing rather than on the popup showing.
        waitUntil(() -> "接单".equals(text(details, R.id.tv_get)));
        assertEquals("待接单", text(details, R.id.tv_details_state));
        assertEquals("总部派给本店", text(details, R.id.tv_details_remark));
        tap(details.findViewById(R.id.tv_get));
        waitForToast("接单成功");
        // Receiving takes the order off the centre too, so 20 items fall to 19.
        waitUntil(() -> orders.getAdapter().getItemCount() == 19);
    }

    @Test
    public void myTasksTabsCountRelistAndPage() throws Exception {
        CenterAct centre = openCentre(MANAGER);
        RecyclerView tasks = openMyTasks(centre);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.ll_my_task).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.sl_center).getVisibility());
        TextView badge = centre.findViewById(R.id.tv_task_count);
        // The badge counts all 22 tasks of the default tab, although the first page brings 20;
        // reaching row 20 loads the other 2, giving 23 items with the footer.
        waitUntil(() -> "22".equals(badge.getText().toString()));
        assertEquals("指派", text(row(tasks, 0), R.id.tv_bt_1));
        row(tasks, 20);
        waitUntil(() -> tasks.getAdapter().getItemCount() == 23);
        leaveAndReturn(centre, tasks, R.id.rl_bottom_center, R.id.rl_bottom_task);
        // After leaving and returning, page 2 loads again the same way, and the refresh resets the
        // list to 21.
        row(tasks, 20);
        waitUntil(() -> tasks.getAdapter().getItemCount() == 23);
        pullToRefresh(centre.findViewById(R.id.srl_my_task));
        waitUntil(() -> tasks.getAdapter().getItemCount() == 21);

        // The selected status tab is marked by the yellow text colour, read from resources so the
        // check follows the colour's value; tv_task_type changes with the tab.
        int yellow = centre.getResources().getColor(R.color.color_bg_yellow);
        showTab(centre, tasks, R.id.ll_doing, 2);
        assertEquals("执行中", text(centre.findViewById(R.id.ll_my_task), R.id.tv_task_type));
        assertEquals(yellow, ((TextView) centre.findViewById(R.id.tv_doing)).getCurrentTextColor());
        assertNotEquals(yellow, ((TextView) centre.findViewById(R.id.tv_wait)).getCurrentTextColor());
        showTab(centre, tasks, R.id.ll_done, 4);
        // Button 1 is labelled per tab: assign in the default tab, review on the task awaiting
        // review and change in the last tab.
        assertEquals("验收", text(rowWith(tasks, R.id.tv_hint, "待验收"), R.id.tv_bt_1));
        showTab(centre, tasks, R.id.ll_test, 2);
        assertEquals("变更", text(row(tasks, 0), R.id.tv_bt_1));
        assertEquals("待完成", text(centre.findViewById(R.id.ll_my_task), R.id.tv_task_type));
    }

    /**
     * Opens the dispatch popup of the first listed task with its button 1, once the store's four
     * workers are listed.
     */
    private static View openDispatch(RecyclerView tasks) {
        // Button 1 of a default-tab row is the assign button; the popup is returned only once its
        // worker list holds 4 rows, so rows can be found by name.
        row(tasks, 0).findViewById(R.id.tv_bt_1).performClick();
        waitUntil(() -> popup() != null && popup().isShowing());
        View dispatch = popup().getContentView();
        RecyclerView workers = dispatch.findViewById(R.id.rv_dispatch);
        waitUntil(() -> workers.getAdapter().getItemCount() == 4);
        return dispatch;
    }

    @Test
    public void assignNeedsAWorkerAndTakesTheTaskOffTheList() {
        CenterAct centre = openCentre(MANAGER);
        RecyclerView tasks = openMyTasks(centre);
        View dispatch = openDispatch(tasks);
        RecyclerView workers = dispatch.findViewById(R.id.rv_dispatch);

        // With no worker picked, confirm only shows a toast and leaves the popup open.
        tap(dispatch.findViewById(R.id.tv_confirm));
        assertEquals("请选择指派人！", ShadowToast.getTextOfLatestToast());
        assertTrue(popup().isShowing());

        // the first task is tomorrow at 08:00: 陈静 has leave that day, 张伟 a task at 09:00
        View onLeave = rowWith(workers, R.id.tv_user_name, "陈静");
        // The worker on leave gets a disabled button 2, and the busy worker is flagged on button
        // 3; both are still listed.
        assertEquals("请假", text(onLeave, R.id.tv_bt_2));
        assertFalse(onLeave.findViewById(R.id.tv_bt_2).isEnabled());
        assertEquals("繁忙", text(rowWith(workers, R.id.tv_user_name, "张伟"), R.id.tv_bt_3));
        // Button 2 of a free worker is the pick and becomes selected; confirm then assigns the
        // task, closes the popup and drops the task from the list, so 21 items fall to 20.
        rowWith(workers, R.id.tv_user_name, "杨磊").findViewById(R.id.tv_bt_2).performClick();
        assertTrue(rowWith(workers, R.id.tv_user_name, "杨磊").findViewById(R.id.tv_bt_2).isSelected());
        tap(dispatch.findViewById(R.id.tv_confirm));
        waitForToast("派单成功");
        waitUntil(() -> tasks.getAdapter().getItemCount() == 20);
        assertFalse(popup().isShowing());

        // the next task's popup starts with nobody picked
        dispatch = openDispatch(tasks);
        tap(dispatch.findViewById(R.id.tv_confirm));
        assertEquals("请选择指派人！", ShadowToast.getTextOfLatestToast());
        assertTrue(popup().isShowing());
    }

    @Test
    public void assignRefusesATaskThatMovedOnMeanwhile() {
        CenterAct centre = openCentre(MANAGER);
        RecyclerView tasks = openMyTasks(centre);
        View dispatch = openDispatch(tasks);
        RecyclerView workers = dispatch.findViewById(R.id.rv_dispatch);

        // While the popup is open, the first task is assigned to another user and begun through
        // the API, not the screen, each answered with result code "00".
        String order = answer(api().queryPieceworkList("01", "20", "1").toBlocking().first(), PieceworkList.class).pieceworkList.get(0).storePieceworkId;
        assertEquals("00", answer(api().pieceworkAssign("U102", order, "").toBlocking().first(), ResultBean.class).resultCode);
        assertEquals("00", answer(api().pieceworkBegin(order).toBlocking().first(), ResultBean.class).resultCode);

        rowWith(workers, R.id.tv_user_name, "杨磊").findViewById(R.id.tv_bt_2).performClick();
        tap(dispatch.findViewById(R.id.tv_confirm));
        // The server refuses the late assignment, and the list keeps its 21 items.
        waitForToast("此单已被抢，不能进行派单！");
        assertEquals(21, tasks.getAdapter().getItemCount());
    }

    /**
     * The fields of a task list answer that these tests read.
     */
    static class PieceworkList {
        /**
         * Gson fills these by field name and skips the answer's other fields; only the first
         * entry's id is used.
         */
        List<Piecework> pieceworkList;

        static class Piecework {
            String storePieceworkId;
        }
    }

    @Test
    public void reviewPassesWithStarsTagsTextAndPhotoThenShowsTheManagersComment() {
        CenterAct centre = openCentre(MANAGER);
        // The task awaiting review shows 3 feedback tags, its text and 2 photos, and the model
        // offers 4 tags for the manager's own review.
        View review = openReview(centre, "待验收", 3);
        assertEquals("客房保洁", text(review, R.id.tv_comment_type));
        assertEquals("房间已打扫完成", text(review, R.id.tv_details_context));
        assertEquals("执行者", text(review, R.id.tv_details_user_type));
        assertEquals(2, ((RecyclerView) review.findViewById(R.id.rv_comment_image)).getAdapter().getItemCount());
        RecyclerView modelTags = review.findViewById(R.id.rv_work_type);
        assertEquals(4, modelTags.getAdapter().getItemCount());

        // The next link first reads as a prompt to start; tapping it shows the commit form, and
        // confirm without a star rating is refused with a toast.
        TextView next = review.findViewById(R.id.tv_next);
        assertEquals("开始任务反馈评价 >", next.getText().toString());
        tap(next);
        assertEquals(View.VISIBLE, review.findViewById(R.id.ll_commit_task).getVisibility());
        tap(review.findViewById(R.id.tv_confirm));
        assertEquals("请对本次任务进行评分！", ShadowToast.getTextOfLatestToast());

        ((RatingStarView) review.findViewById(R.id.rb_start_commit)).setRating(4);
        // Checks the second model tag through its check box.
        row(modelTags, 1).findViewById(R.id.faultBox).performClick();
        // the checked tag stays checked when its row is bound again
        modelTags.getAdapter().notifyDataSetChanged();
        assertTrue(((CheckBox) row(modelTags, 1).findViewById(R.id.faultBox)).isChecked());
        ((EditText) review.findViewById(R.id.et_details_context)).setText("干净整洁");
        // The photo is uploaded when it is picked, and its URL is kept to check what the submit
        // sent.
        String url = attachPhoto(centre, review);
        tap(review.findViewById(R.id.tv_confirm));
        waitUntil(() -> !popup().isShowing());

        // Comment C02 is read back from the server: its text, a star count of 4 sent as the string
        // "4", the one checked tag and only the uploaded photo's URL.
        ManagerCommentBean reply = answer(api().queryManagerComment("C02").toBlocking().first(), ManagerCommentBean.class);
        assertEquals("干净整洁", reply.getDescription());
        assertEquals("4", reply.getStar());
        assertEquals("[床品整齐]", reply.getCommentTagList().toString());
        assertEquals("[" + url + "]", reply.getCommentImgList().toString());

        // the passed task stays under 已完成; its "查看反馈" shows the reply
        RecyclerView tasks = centre.findViewById(R.id.rv_my_task);
        // The done tab still holds its 4 tasks and the footer; button 3 of the passed task refills
        // the same popup view in read mode, where next links to the manager's feedback.
        waitUntil(() -> tasks.getAdapter().getItemCount() == 5);
        rowWith(tasks, R.id.tv_hint, "待验收").findViewById(R.id.tv_bt_3).performClick();
        waitUntil(() -> popup().isShowing() && "房间已打扫完成".equals(text(review, R.id.tv_details_context)));
        assertEquals("查看反馈评价 >", next.getText().toString());
        tap(next);
        // Tapping next swaps in the manager's own review: reviewer name, one tag, 4 stars and the
        // progress block.
        waitUntil(() -> "干净整洁".equals(text(review, R.id.tv_details_context)));
        assertEquals("王经理", text(review, R.id.tv_details_user_name));
        assertEquals(1, ((RecyclerView) review.findViewById(R.id.rv_comment_type)).getAdapter().getItemCount());
        assertEquals(4f, ((RatingStarView) review.findViewById(R.id.rb_start)).getRating(), 0f);
        assertEquals(View.VISIBLE, review.findViewById(R.id.ll_progress).getVisibility());
    }

    @Test
    public void reworkSendsTheTaskBackToItsWorker() {
        CenterAct centre = openCentre(MANAGER);
        // The reworked task has its own feedback text; the form is opened before a photo is
        // attached.
        View review = openReview(centre, "返工后待验收", 3);
        assertEquals("已返工并清理现场", text(review, R.id.tv_details_context));
        tap(review.findViewById(R.id.tv_next));
        // a photo added before the popup was closed is not sent from the reopened one
        attachPhoto(centre, review);
        popup().dismiss();
        RecyclerView tasks = centre.findViewById(R.id.rv_my_task);
        // The reopened popup is read through the review view kept from the first opening.
        rowWith(tasks, R.id.tv_hint, "返工后待验收").findViewById(R.id.tv_bt_1).performClick();
        waitUntil(() -> popup().isShowing());
        ((RatingStarView) review.findViewById(R.id.rb_start_commit)).setRating(2);
        ((EditText) review.findViewById(R.id.et_details_context)).setText("仍需清理");
        // Cancel-comment with a 2-star rating and text sends the task back; comment C04 then holds
        // no photo.
        tap(review.findViewById(R.id.tv_cancel_comment));
        waitUntil(() -> !popup().isShowing());
        assertEquals("[]", answer(api().queryManagerComment("C04").toBlocking().first(), ManagerCommentBean.class).getCommentImgList().toString());

        // With the task back at work, the done tab keeps 3 tasks and the footer, and the doing tab
        // lists 3, among them the reworked task with its rework mark and button 2 shown.
        waitUntil(() -> tasks.getAdapter().getItemCount() == 4);
        showTab(centre, tasks, R.id.ll_doing, 3);
        View reworked = rowWith(tasks, R.id.tv_hint, "返工后待验收");
        assertEquals(View.VISIBLE, reworked.findViewById(R.id.iv_work_type).getVisibility());
        assertEquals(View.VISIBLE, reworked.findViewById(R.id.tv_bt_2).getVisibility());
    }

    /**
     * Picks a photo for the review form through the image picker, as the add tile does, and
     * returns the URL it was uploaded to.
     */
    private static String attachPhoto(CenterAct centre, View review) {
        // The camera permission is granted in the shadow application before the add tile is
        // tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RecyclerView photos = review.findViewById(R.id.rv_work_image);
        // While no photo is present, row 0 is the add tile; its tap starts ImageGridActivity for a
        // result, which the test answers itself with result code 1004 and the photo chosen by
        // pickFromDevice.
        row(photos, 0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(ImageGridActivity.class.getName(), pick.intent.getComponent().getClassName());
        Intent picked = pickFromDevice(pick.intent);
        shadowOf(centre).receiveResult(pick.intent, 1004, picked);
        // Done once the list holds the photo plus the add tile and CenterAct has recorded an
        // upload URL.
        waitUntil(() -> photos.getAdapter().getItemCount() == 2 && uploaded(centre) != null);
        return uploaded(centre);
    }

    /**
     * The URL of the form's uploaded photo, read where CenterAct keeps it for the submit.
     */
    @SuppressWarnings("unchecked")
    private static String uploaded(CenterAct centre) {
        try {
            // Reads CenterAct's private contractUrl list by reflection; an empty list means no
            // photo is attached and gives null.
            Field field = CenterAct.class.getDeclaredField("contractUrl");
            field.setAccessible(true);
            List<ImageItem> items = (List<ImageItem>) field.get(centre);
            return items.isEmpty() ? null : items.get(0).url;
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an AssertionError, so the calling test fails at once.
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void pickedPhotoIsCroppedToTheOutputSizeAndPreviewDeletionsDropIt() {
        CenterAct centre = openCentre(MANAGER);
        View review = openReview(centre, "待验收", 3);
        tap(review.findViewById(R.id.tv_next));
        attachPhoto(centre, review);
        RecyclerView photos = review.findViewById(R.id.rv_work_image);
        List<ImageItem> chosen = new ArrayList<>();
        BitmapFactory.Options size = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight, so the stored
        // file's size is read without loading its pixels; the picked photo is expected at 800 by
        // 600.
        size.inJustDecodeBounds = true;

        // With a photo present, row 0 is that photo; its tap starts the preview for a result, with
        // the chosen items in the extra_image_items extra.
        row(photos, 0).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(centre).getNextStartedActivityForResult();
        chosen.addAll((ArrayList<ImageItem>) preview.intent.getSerializableExtra("extra_image_items"));
        BitmapFactory.decodeFile(chosen.get(0).path, size);
        assertEquals(800, size.outWidth);
        assertEquals(600, size.outHeight);
        // The preview is built from that same intent and shows "1/1" for its one photo; delete
        // sets result code 1005, and handing its result back leaves only the add tile and no
        // upload URL.
        ImagePreviewDelActivity previewScreen = Robolectric.buildActivity(ImagePreviewDelActivity.class, preview.intent).setup().get();
        assertEquals("1/1", text(previewScreen.getWindow().getDecorView(), R.id.tv_title));
        previewScreen.findViewById(R.id.tv_delete).performClick();
        assertEquals(1005, shadowOf(previewScreen).getResultCode());
        shadowOf(centre).receiveResult(preview.intent, 1005, shadowOf(previewScreen).getResultIntent());
        assertEquals(1, photos.getAdapter().getItemCount());
        assertNull(uploaded(centre));
        // the next upload does not bring the deleted photo back
        String kept = attachPhoto(centre, review);

        ((RatingStarView) review.findViewById(R.id.rb_start_commit)).setRating(5);
        // Comment C02 carries only the URL of the photo uploaded after the deletion.
        tap(review.findViewById(R.id.tv_confirm));
        waitUntil(() -> !popup().isShowing());
        assertEquals("[" + kept + "]", answer(api().queryManagerComment("C02").toBlocking().first(), ManagerCommentBean.class).getCommentImgList().toString());
    }

    @Test
    public void messagesPageMarkReadAndOpenTheirTasks() throws Exception {
        CenterAct centre = openCentre(MANAGER);
        RecyclerView messages = centre.findViewById(R.id.rv_message);
        TextView allRead = centre.findViewById(R.id.tv_all_read);
        int yellow = centre.getResources().getColor(R.color.color_bg_yellow);
        tap(centre.findViewById(R.id.rl_bottom_msg));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.rl_message).getVisibility());
        // The first page of messages gives 21 items and the all-read button starts yellow;
        // reaching row 20 brings 22 messages in all, 23 items with the footer.
        waitUntil(() -> messages.getAdapter().getItemCount() == 21 && allRead.getCurrentTextColor() == yellow);
        row(messages, 20);
        waitUntil(() -> messages.getAdapter().getItemCount() == 23);
        leaveAndReturn(centre, messages, R.id.rl_bottom_center, R.id.rl_bottom_msg);
        row(messages, 20);
        waitUntil(() -> messages.getAdapter().getItemCount() == 23);
        pullToRefresh(centre.findViewById(R.id.srl_message));
        waitUntil(() -> messages.getAdapter().getItemCount() == 21);

        // type 04 opens the worker's feedback to review; it is read from then on
        assertEquals(View.VISIBLE, row(messages, 0).findViewById(R.id.v_msg_state).getVisibility());
        row(messages, 0).performClick();
        waitUntil(() -> popup() != null && popup().isShowing()
                && "已返工并清理现场".equals(text(popup().getContentView(), R.id.tv_details_context)));
        // Row 0's unread dot goes away after the open, with no refresh in between.
        waitUntil(() -> row(messages, 0).findViewById(R.id.v_msg_state).getVisibility() == View.GONE);
        popup().dismiss();

        // type 03 opens the order's details
        row(messages, 1).performClick();
        waitUntil(() -> popup().isShowing() && "待接单".equals(text(popup().getContentView(), R.id.tv_details_state)));
        popup().dismiss();

        // All-read also clears the dot on row 2; the button turns to the 666666 text colour once
        // the message tab is tapped again.
        tap(allRead);
        waitUntil(() -> row(messages, 2).findViewById(R.id.v_msg_state).getVisibility() == View.GONE);
        tap(centre.findViewById(R.id.rl_bottom_msg));
        waitUntil(() -> allRead.getCurrentTextColor() == centre.getResources().getColor(R.color.color_text_666666));

        // an order message whose remark is not JSON is reported, not opened
        MessageListBean.MessageBean broken = new MessageListBean().new MessageBean();
        broken.messageType = "03";
        broken.remark = "R01";
        centre.clickMsg(broken);
        assertEquals("该消息异常，请联系管理员！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userPanelOpensPagesAndDocumentsAndLogsOut() {
        CenterAct centre = openCentre(MANAGER);
        tap(centre.findViewById(R.id.rl_bottom_user));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.ll_user).getVisibility());
        assertEquals("王经理", text(centre.findViewById(R.id.ll_user), R.id.tv_user_name));
        RecyclerView menu = centre.findViewById(R.id.rv_user_menu);
        // The menu lists 3 entries; row 0 opens the web screen with data "menu".
        waitUntil(() -> menu.getAdapter().getItemCount() == 3);
        row(menu, 0).performClick();
        Intent page = shadowOf(centre).getNextStartedActivity();
        assertEquals(BridgeWebAct.class.getName(), page.getComponent().getClassName());
        assertEquals("menu", page.getStringExtra("data"));

        // Each info row starts one screen, read in order from the shadow's started activities: the
        // first three open the web screen and the contract row opens DetailsAct, each with its own
        // data extra.
        int[] rows = {R.id.rl_identity_card, R.id.rl_hearth_card, R.id.rl_person, R.id.rl_contract};
        String[] extras = {"weihu", "baobiao", "person", "contract"};
        for (int i = 0; i < rows.length; i++) {
            tap(centre.findViewById(rows[i]));
            Intent next = shadowOf(centre).getNextStartedActivity();
            assertEquals(i < 3 ? BridgeWebAct.class.getName() : DetailsAct.class.getName(), next.getComponent().getClassName());
            assertEquals(extras[i], next.getStringExtra("data"));
        }

        // Logout asks first; the dialog's right button starts LoginAct, finishes this screen and
        // sets both the session key and Constants.TOKEN to empty strings.
        tap(centre.findViewById(R.id.rl_logout));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.rightBtnStr).performClick();
        assertEquals(LoginAct.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        assertTrue(centre.isFinishing());
        assertEquals("", PrefsMdl.getSessionKey());
        assertEquals("", Constants.TOKEN);
    }

    @Test
    public void backReturnsToTheTaskPanelThenAsksBeforeLeaving() {
        CenterAct centre = openCentre(MANAGER);
        openMyTasks(centre);
        // The header icon opens the user panel; back from there returns to my tasks instead of
        // leaving.
        tap(centre.findViewById(R.id.iv_user));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.ll_user).getVisibility());
        // onKeyDown is called directly, so the activity's own back handling runs without a
        // dispatched key event.
        centre.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.ll_my_task).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.ll_user).getVisibility());
        assertFalse(centre.isFinishing());
        // after the header icon, a bottom tab makes back ask before leaving; a second press within
        // 2 s would leave the process, so only the first is pressed here
        tap(centre.findViewById(R.id.iv_user));
        tap(centre.findViewById(R.id.rl_bottom_center));
        centre.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出小件件", ShadowToast.getTextOfLatestToast());
        assertFalse(centre.isFinishing());
    }

    @Test
    public void emptyTaskTabShowsItsEmptyState() {
        // The other manager has one task in the default tab, 2 items with the footer; the empty
        // doing tab gives a toast and an adapter with no rows at all, footer included.
        CenterAct centre = openCentre(OTHER_MANAGER);
        RecyclerView tasks = openMyTasks(centre, 1);
        tap(centre.findViewById(R.id.ll_doing));
        waitForToast("已接单数据为空");
        assertEquals(0, tasks.getAdapter().getItemCount());
    }
}
