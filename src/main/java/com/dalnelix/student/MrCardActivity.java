/*
 * Shows the user's membership cards that have a nonzero balance in a vertical list and lets the
 * user reorder them by long-press drag. initData binds the adapter to newList, starts getCardList
 * and attaches an ItemTouchHelper. Each onMove call rotates newList to follow the finger, and when
 * the card is released clearView repeats the net move on cardOrderIds and posts the whole order
 * with getCard1List. newList and cardOrderIds are filled in the same loop, so index i in one
 * matches index i in the other, and clearView relies on that.
 */
package com.dalnelix.student;

import android.app.Service;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.dashen.utils.LogUtils;
import com.dalnelix.student.adapter.MembershipCardAdapter1;
import com.dalnelix.student.base.BaseActivity;
import com.dalnelix.student.network.api.ServerApi;
import com.dalnelix.student.network.callback.JsonCallback;
import com.dalnelix.student.network.model.MembershipCardBean;
import com.dalnelix.student.network.model.MembershipCardRequest1;
import com.dalnelix.student.network.model.MembershipCardRequest2;
import com.dalnelix.student.network.model.MembershipcardList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MrCardActivity extends BaseActivity {

    private MembershipCardAdapter1 membershipCardAdapter1;
    /**
     * Cards shown and dragged; onMove reorders it in place, and it must stay index-aligned with
     * cardOrderIds.
     */
    private List<MembershipCardBean.DataBean> newList = new ArrayList<>();
    /**
     * Adapter positions for one onMove call, used to notify the adapter and for logging.
     */
    private int fromPosition;
    private int toPosition;
    @BindView(R.id.rv_mrkard)
    RecyclerView rv_mrkard;
    @BindView(R.id.fh_sz)
    ImageView fhsz;
    private ItemTouchHelper mItemTouchHelper;

    private String title;
    /**
     * Course order ids of the cards in newList, in display order; clearView edits it and sends it
     * as the new order.
     */
    private List<String> cardOrderIds=new ArrayList<>();
    /**
     * startPosition is the card's adapter position when the drag starts (set in
     * onSelectedChanged); endPosition is where it is when released (set in clearView).
     */
    private int startPosition;
    private int endPosition;
    private List<String> courseOrderId = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mr_card;
    }

    @Override
    protected void initView() {
        setStatusBarColor(getResources().getColor(R.color.color_white),66);
        LinearLayoutManager layoutManager= new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_mrkard.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        // The adapter gets newList before any data arrives, so it starts empty and getCardList
        // later fills this same list object.
        membershipCardAdapter1=new MembershipCardAdapter1(this);
        membershipCardAdapter1.setData(newList);
        rv_mrkard.setAdapter(membershipCardAdapter1);
        fhsz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The request is asynchronous, so the list fills when its callback runs, after the touch
        // helper below is attached.
        getCardList();
        mItemTouchHelper=new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // 拖拽标识，上下左右都可以拖拽
                selectedPosition = viewHolder.getAdapterPosition();
                // selectedPosition comes from the holder whose flags are queried now; gift cards
                // get no movement flags, so they cannot be dragged.
                if (selectedPosition >= 0 && selectedPosition < newList.size()
                        && newList.get(selectedPosition).getIsGift() == 1) {
                    return makeMovementFlags(0, 0);
                }
                // initView installs a plain LinearLayoutManager, so this grid branch is not taken
                // here and only up and down drags are allowed.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    int swipeFlag = 0;
                    // 如果想左右滑动也可以的话，请使用swipeFlag
                    return makeMovementFlags(dragFlag, swipeFlag);
                } else {
                    int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    int swipeFlag = 0;
                    return makeMovementFlags(dragFlag, swipeFlag);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                fromPosition = viewHolder.getAdapterPosition();
                toPosition = target.getAdapterPosition();

                // Adjacent swaps rotate the range so the dragged card lands at toPosition and the
                // cards between shift one step toward fromPosition; e.g. from 1 to 3 on [A,B,C,D]
                // swaps (1,2) then (2,3), giving [A,C,D,B].
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(newList, i, i + 1);
                    }
                } else if (fromPosition > toPosition) {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(newList, i, i - 1);
                    }
                }
                // notifyItemMoved matches the rotation just done on newList, so the adapter
                // animates the move instead of rebinding the list; returning true confirms it.
                membershipCardAdapter1.notifyItemMoved(fromPosition, toPosition);
                Log.e("--asdas--",fromPosition+"---"+toPosition);
                return true;
            }

            // Holds the position last queried in getMovementFlags and is read only there.
            private int selectedPosition;

            @Override
            public boolean isLongPressDragEnabled() {
                // Gift cards (getIsGift() == 1) get no flags in getMovementFlags; all others can
                // be picked up by long press.
                return true;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                // Swipe is off and getMovementFlags gives no swipe flags, so onSwiped has nothing
                // to do.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }


            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // A non-idle state means a drag has started, so the card is greyed and its start
                // position is saved for clearView.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                    startPosition = viewHolder.getAdapterPosition();

                }
                // Vibrates for 70 ms on every selection change, both when a drag starts and when
                // it returns to idle.
                Vibrator vib = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                vib.vibrate(70);
                super.onSelectedChanged(viewHolder, actionState);
            }





            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Color 0 is fully transparent and removes the grey highlight added in
                // onSelectedChanged.
                viewHolder.itemView.setBackgroundColor(0);
                endPosition = viewHolder.getAdapterPosition();
                // Repeats on cardOrderIds the net move already done on newList: with ids
                // [a,b,c,d], startPosition 0 and endPosition 2, removing a gives [b,c,d] and
                // inserting at 2 gives [b,c,a,d]. Both lists need the same length and order for
                // this.
                String movedId = cardOrderIds.get(startPosition);
                cardOrderIds.remove(startPosition);
                cardOrderIds.add(endPosition, movedId);
                // courseOrderId now refers to the same list object as cardOrderIds.
                courseOrderId=cardOrderIds;
                // Every finished drag posts the full order, even when the card is dropped where it
                // started.
                getCard1List(courseOrderId);
            }

        });
        mItemTouchHelper.attachToRecyclerView(rv_mrkard);
    }

    private void getCardList() {
        // Asks for the current user's cards; the last argument is the current Unix time in
        // seconds.
        MembershipCardRequest1 membershipCardRequest = new MembershipCardRequest1
                (ServerApi.USER_ID, "1", String.valueOf(System.currentTimeMillis()/1000));
        mNetManager.getData(ServerApi.Api.MEMBERSHIP_CARD, membershipCardRequest, new
                JsonCallback<MembershipcardList>(MembershipcardList.class) {
                    @Override
                    public void onSuccess(MembershipcardList bean, Call call, Response response) {
                        //正常请求返回的数据
                        LogUtils.d("===onSuccess===");
                        // Missing or empty data leaves newList and cardOrderIds unchanged.
                        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                            if(bean.getData().size()==0){
                                newList.clear();
                            }

                                // Only cards whose balance string is not exactly "0" are kept, and
                                // each kept card adds its course order id to cardOrderIds at the
                                // same index.
                                for (int i = 0; i < bean.getData().size(); i++) {
                                    if(!"0".equals(bean.getData().get(i).getBalance())){
                                    newList.add(bean.getData().get(i));
                                        cardOrderIds.add(""+bean.getData().get(i).getCourseOrderId());
                                }

                            }

                            // The adapter receives both the raw server list and the filtered
                            // newList.
                            membershipCardAdapter1.setData(bean.getData(), newList);
                        }
                    }

                    @Override
                    public void onErrors(String erroCode, String erroMessage) {
                        LogUtils.d("===error===" + erroMessage);
                    }
                });
    }
    /**
     * Posts the new card order; the request is built from the cardOrderIds field, which clearView
     * has made the same list as this argument.
     */
    private void getCard1List( List<String> courseOrderId) {


        MembershipCardRequest2 membershipCardRequest = new MembershipCardRequest2
                (cardOrderIds
                        , String.valueOf(System.currentTimeMillis()/1000));
        mNetManager.getData(ServerApi.Api.MEMBERSHIP_CARD1, membershipCardRequest, new
                JsonCallback<MembershipcardList>(MembershipcardList.class) {
                    @Override
                    public void onSuccess(MembershipcardList bean, Call call, Response response) {
                        // Any successful response shows the success toast; the returned bean is
                        // not inspected.
                        Toast.makeText(MrCardActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onErrors(String erroCode, String erroMessage) {
                        LogUtils.d("===error===" + erroMessage);
                        // Errors are logged and the server's message is shown to the user.
                        Toast.makeText(MrCardActivity.this, erroMessage, Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
