/*
 * Fills VerityAct's identity, health and contract panels in order, with photos taken through the
 * image picker, then reads each saved document back through a fresh DetailsAct chosen by its data
 * extra. It also checks the toasts that stop an incomplete commit and the pages BridgeWebAct loads
 * from the test server. Commits are tapped inside waitUntil, so the tap repeats until the next
 * panel shows or the screen finishes.
 */
package cn.vallarix.piecework.shop.android;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.vallarix.piecework.shop.android.bean.MenuListBean;
import cn.vallarix.piecework.shop.android.imagepick.ui.ImagePreviewDelActivity;
import cn.vallarix.piecework.shop.android.ui.activity.BridgeWebAct;
import cn.vallarix.piecework.shop.android.ui.activity.DetailsAct;
import cn.vallarix.piecework.shop.android.ui.activity.VerityAct;
import cn.vallarix.piecework.shop.android.util.DateUtils;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 9 and 10 and the web screen: what VerityAct saves, DetailsAct shows.
 */
public class DocumentsTest extends AppTestSupport {

    /**
     * Taps a photo slot or add tile, picks the device's photo and waits for the upload.
     */
    private static void pickPhoto(VerityAct verity, View slot) {
        // The slot's tap starts the picker for a result, which is answered with result code 1004
        // and pickFromDevice's intent; nothing waits here, so callers retry their commit until the
        // uploads are in.
        slot.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(verity).getNextStartedActivityForResult();
        shadowOf(verity).receiveResult(pick.intent, 1004, pickFromDevice(pick.intent));
    }

    private static void type(VerityAct verity, int id, String text) {
        ((EditText) verity.findViewById(id)).setText(text);
    }

    private static View show(String document) {
        // DetailsAct chooses the document to show from the data extra (card, health or contract);
        // the decor view is returned so fields can be read by id.
        DetailsAct details = Robolectric.buildActivity(DetailsAct.class, new Intent().putExtra("data", document)).setup().get();
        return details.getWindow().getDecorView();
    }

    @Test
    public void savedIdentityHealthAndContractAreShownBack() {
        loginAs(MANAGER);
        VerityAct verity = Robolectric.buildActivity(VerityAct.class).setup().get();
        // The identity panel shows first; each commit moves on to the next panel, and the contract
        // commit finishes the screen.
        assertEquals(View.VISIBLE, verity.findViewById(R.id.ll_identity).getVisibility());
        pickPhoto(verity, verity.findViewById(R.id.iv_identity1));
        pickPhoto(verity, verity.findViewById(R.id.iv_identity2));
        type(verity, R.id.et_user_name, "王小明");
        type(verity, R.id.et_user_identity, "440106199001011234");
        waitUntil(() -> {
            tap(verity.findViewById(R.id.tv_identity_commit));
            return verity.findViewById(R.id.ll_health).getVisibility() == View.VISIBLE;
        });

        pickPhoto(verity, verity.findViewById(R.id.iv_health));
        pickPhoto(verity, verity.findViewById(R.id.iv_health1));
        type(verity, R.id.et_health_code, "保洁员");
        type(verity, R.id.et_health_num, "JK2026001");
        type(verity, R.id.et_health_date, "2027-03-01");
        waitUntil(() -> {
            tap(verity.findViewById(R.id.tv_health_commit));
            return verity.findViewById(R.id.ll_contract).getVisibility() == View.VISIBLE;
        });

        RecyclerView contract = verity.findViewById(R.id.rv_contract);
        pickPhoto(verity, row(contract, 0));
        pickPhoto(verity, row(contract, 1));
        pickPhoto(verity, row(contract, 2));
        // deleting the second photo in the preview keeps the other two
        row(contract, 1).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(verity).getNextStartedActivityForResult();
        ImagePreviewDelActivity previewScreen = Robolectric.buildActivity(ImagePreviewDelActivity.class, preview.intent).setup().get();
        previewScreen.findViewById(R.id.tv_delete).performClick();
        // After delete, the preview's back button returns, and its result intent goes back with
        // code 1005; the contract list then holds the two kept photos and the add tile.
        previewScreen.findViewById(R.id.iv_back).performClick();
        shadowOf(verity).receiveResult(preview.intent, 1005, shadowOf(previewScreen).getResultIntent());
        assertEquals(3, contract.getAdapter().getItemCount());
        // A contract term of 3 makes DetailsAct show an end date three years from today, formatted
        // yyyy-MM-dd from the millisecond time.
        type(verity, R.id.et_contract_date, "3");
        waitUntil(() -> {
            tap(verity.findViewById(R.id.tv_contract_commit));
            return verity.isFinishing();
        });

        View card = show("card");
        waitUntil(() -> "王小明".equals(text(card, R.id.tv_card_name)));
        assertEquals("440106199001011234", text(card, R.id.tv_card_number));
        View health = show("health");
        waitUntil(() -> "保洁员".equals(text(health, R.id.tv_health_context)));
        assertEquals("JK2026001", text(health, R.id.tv_health_num_context));
        assertEquals("2027-03-01", text(health, R.id.tv_health_date_context));
        View contractShown = show("contract");
        RecyclerView photos = contractShown.findViewById(R.id.rv_image);
        waitUntil(() -> photos.getAdapter() != null);
        // Only the two kept photos were saved.
        assertEquals(2, photos.getAdapter().getItemCount());
        Calendar end = Calendar.getInstance();
        end.add(Calendar.YEAR, 3);
        assertEquals(DateUtils.formatDate(String.valueOf(end.getTimeInMillis()), "yyyy-MM-dd"), text(contractShown, R.id.tv_contract_date));
    }

    @Test
    public void commitsWithAPhotoOrRequiredFieldMissingSendNothing() {
        loginAs(MANAGER);
        VerityAct verity = Robolectric.buildActivity(VerityAct.class).setup().get();
        // Photos are checked before fields: with no photos the identity commit gives the photo
        // toast, and with both photos but no name it gives the name-and-number toast.
        tap(verity.findViewById(R.id.tv_identity_commit));
        assertEquals("请上传身份证正反面照片！", ShadowToast.getTextOfLatestToast());
        pickPhoto(verity, verity.findViewById(R.id.iv_identity1));
        pickPhoto(verity, verity.findViewById(R.id.iv_identity2));
        type(verity, R.id.et_user_identity, "440106199001011234");
        waitUntil(() -> {
            tap(verity.findViewById(R.id.tv_identity_commit));
            return "请填写姓名和身份证号！".equals(ShadowToast.getTextOfLatestToast());
        });

        // The tv_health and tv_contract tabs switch panels without a commit, so each panel's own
        // checks run alone.
        tap(verity.findViewById(R.id.tv_health));
        tap(verity.findViewById(R.id.tv_health_commit));
        assertEquals("请上传健康证正反面照片！", ShadowToast.getTextOfLatestToast());

        tap(verity.findViewById(R.id.tv_contract));
        tap(verity.findViewById(R.id.tv_contract_commit));
        assertEquals("请上传劳务合同照片！", ShadowToast.getTextOfLatestToast());
        pickPhoto(verity, row(verity.findViewById(R.id.rv_contract), 0));
        waitUntil(() -> {
            tap(verity.findViewById(R.id.tv_contract_commit));
            return "请填写合同期限！".equals(ShadowToast.getTextOfLatestToast());
        });
        assertFalse(verity.isFinishing());

        show("card");
        // Nothing was saved, so the card view reports that there is no information.
        waitForToast("暂无信息");
    }

    @Test
    public void webScreenLoadsTheMenuItemOrTheNamedBackendPage() {
        MenuListBean menu = new MenuListBean();
        // MenuBean is an inner class built through a MenuListBean; its URL points at the test
        // server's port, and the web screen takes its title from the menu name and loads that URL
        // unchanged.
        MenuListBean.MenuBean item = menu.new MenuBean();
        item.menuName = "操作手册";
        item.menuUrl = "http://localhost:" + server.port() + "/web/manual.html";
        BridgeWebAct page = Robolectric.buildActivity(BridgeWebAct.class, new Intent().putExtra("data", "menu").putExtra("bean", item)).setup().get();
        assertEquals("操作手册", text(page.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(item.menuUrl, shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_web)).getLastLoadedUrl());

        // With only the data extra, baobiao selects its own title and the /web/baobiao.html page
        // on the same server.
        page = Robolectric.buildActivity(BridgeWebAct.class, new Intent().putExtra("data", "baobiao")).setup().get();
        assertEquals("报表", text(page.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("http://localhost:" + server.port() + "/web/baobiao.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_web)).getLastLoadedUrl());
        page.findViewById(R.id.iv_back).performClick();
        assertTrue(page.isFinishing());
    }
}
