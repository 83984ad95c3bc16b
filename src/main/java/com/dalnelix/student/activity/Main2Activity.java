/*
 * Shows the user's membership cards in a draggable list and saves the order the user drags them
 * into. initData creates the adapter, makes the back image finish the screen and requests the card
 * list. The reply fills newList and the parallel cardOrderIds and marks gift positions on the
 * list. moveCardOrder reorders the ids and posts the whole order through getCard1List, which shows
 * a toast for success or failure. initData relies on mRvMrkard having been found in initView.
 */
package com.dalnelix.student.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.dashen.utils.LogUtils;
import com.dalnelix.student.R;
import com.dalnelix.student.adapter.MyAdapter;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.MembershipCardBean;
import com.dalnelix.student.network.model.MembershipCardRequest1;
import com.dalnelix.student.network.model.MembershipCardRequest2;
import com.dalnelix.student.network.model.MembershipcardList;
import com.dalnelix.student.view.DragListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class Main2Activity extends BaseActivity {

    /**
     * The drag list. setPosi on it receives the positions of gift cards, and setDragViewId names
     * the view inside each row, R.id.lay.
     */
    private DragListView mRvMrkard;
    /**
     * Filtered card list. It is passed to both adapters and grows with each successful card-list
     * reply.
     */
    private List<MembershipCardBean.DataBean> newList = new ArrayList<>();
    private MyAdapter myAdapter;
    @BindView(R.id.fh_aa)
    ImageView fhaa;
    /**
     * Course order ids kept in the same order as newList. This is the list reordered by
     * moveCardOrder and sent to the server.
     */
    private List<String> cardOrderIds = new ArrayList<>();
    private List<String> courseOrderId = new ArrayList<>();
    private int index = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main2;
    }

    @Override
    protected void initView() {
        setStatusBarColor(getResources().getColor(R.color.color_white),66);
        mRvMrkard = findViewById(R.id.rv_mrkard);
        mRvMrkard.setDragViewId(R.id.lay);
        // initData installs a second adapter, myAdapter, over this one, and that second adapter is
        // the one getCardList later updates.
        mRvMrkard.setAdapter(new MyAdapter(newList, this));
    }


    @Override
    protected void initData() {

        // Kept in a field so the card-list callback can call setData on the same adapter the list
        // shows.
        myAdapter = new MyAdapter(newList, this);
        mRvMrkard.setAdapter(myAdapter);
        fhaa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Only the first page of cards is requested. The reply arrives later in the callback
        // below.
        getCardList();
    }

    /**
     * Moves the course order id at position item to insertPosition, then sends the whole new
     * order. insertPosition counts after the removal. For example, [a,b,c] with
     * moveCardOrder(0, 2) becomes [b,c] and then [b,c,a]. Out-of-range positions throw
     * IndexOutOfBoundsException.
     */
    public void moveCardOrder(int item, int insertPosition) {
        String movedId = cardOrderIds.get(item);
        cardOrderIds.remove(item);
        cardOrderIds.add(insertPosition, movedId);
        // courseOrderId now refers to the same list as cardOrderIds, so a later change to either
        // one shows in both.
        courseOrderId = cardOrderIds;
        getCard1List(courseOrderId);
    }

    /**
     * 第一次卡片数据
     */
    private void getCardList() {
        // The last argument is the current time in whole seconds, as a string. For example, 12345
        // ms gives "12".
        MembershipCardRequest1 membershipCardRequest = new MembershipCardRequest1(ServerApi.USER_ID, "1",
                String.valueOf(System.currentTimeMillis() / 1000));
        mNetManager.getData(ServerApi.Api.MEMBERSHIP_CARD, membershipCardRequest, new JsonCallback<MembershipcardList>(MembershipcardList.class) {
            @Override
            public void onSuccess(MembershipcardList bean, Call call, Response response) {
                LogUtils.d("===onSuccess===");
                // A null or empty reply leaves everything untouched. Each successful reply appends
                // to newList and cardOrderIds rather than replacing them.
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    if (bean.getData().size() == 0) {
                        newList.clear();
                    }
                    for (int i = 0; i < bean.getData().size(); i++) {
                        // Cards whose balance is the string "0" are left out of both lists. This
                        // keeps cardOrderIds index-aligned with newList, which moveCardOrder relies
                        // on.
                        if (!"0".equals(bean.getData().get(i).getBalance())) {
                            newList.add(bean.getData().get(i));
                            cardOrderIds.add(bean.getData().get(i).getCourseOrderId() + "");
                        }
                    }
                    // Positions are indexes into the whole of newList, including cards from
                    // earlier replies, not into this reply. For example, isGift values [0,1,1]
                    // give the array [1,2].
                    List<Integer> giftPositions = new ArrayList<>();
                    for (int i = 0; i < newList.size(); i++) {
                        if (newList.get(i).getIsGift() == 1) {
                            giftPositions.add(i);
                        }
                    }
                    int[] array = new int[giftPositions.size()];
                    for (int i = 0; i < giftPositions.size(); i++) {
                        array[i] = giftPositions.get(i);
                    }
                    mRvMrkard.setPosi(array);
                    // The adapter gets both the raw reply, with zero-balance cards still in it,
                    // and the filtered newList.
                    myAdapter.setData(bean.getData(), newList);
                }
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                LogUtils.d("===error===" + erroMessage);
            }
        });
    }

    /**
     * 设置卡片排序
     */
    private void getCard1List(List<String> courseOrderId) {
        // The request carries cardOrderIds. moveCardOrder passes that same list object as
        // courseOrderId, so both names hold the same ids here.
        MembershipCardRequest2 membershipCardRequest = new MembershipCardRequest2(cardOrderIds,
                String.valueOf(System.currentTimeMillis() / 1000));
        mNetManager.getData(ServerApi.Api.MEMBERSHIP_CARD1, membershipCardRequest, new JsonCallback<MembershipcardList>(MembershipcardList.class) {
            @Override
            public void onSuccess(MembershipcardList bean, Call call, Response response) {
                // The success toast shows whatever the reply body contains, since bean is not
                // checked.
                Toast.makeText(Main2Activity.this, "设置成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onErrors(String erroCode, String erroMessage) {
                // On failure the message is logged and a failure toast is shown. The local order
                // is not rolled back.
                LogUtils.d("===error===" + erroMessage);
                Toast.makeText(Main2Activity.this, "设置失败", Toast.LENGTH_SHORT).show();
            }
        });


    }
}
