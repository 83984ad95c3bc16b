/*
 * Draws a horizontal prize track for a GetPrizeListEntity and opens prize dialogs when the first
 * two prize icons are tapped. onDraw places one tick, label and icon per prize at the fraction
 * share/40 of the inner width. It marks reached prizes in orange and draws an orange bar and dot
 * up to getShareTimes(). Each draw records the icon corners in list, and onTouchEvent hit-tests
 * those corners on ACTION_UP. Taps therefore only work after setData has supplied data and at
 * least one draw has run.
 */
package com.dalnelix.student.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dalnelix.student.R;
import com.dalnelix.student.network.model.GetPrizeListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing uses fixed pixel rows: labels at y 60, ticks from 70 to 90, the track at 90, and icon
 * tops at 130.
 */
public class RulerSeekBar extends View {
    private int max = 51;
    private int min = 1;
    private static int left = 100;
    private int right = 30;

    private int progrees = 0;
    private Paint mLinePaint;
    private Paint m0verLinePaint;

    private Paint mRulerPaint;
    private Paint mLRPaint;
    private Paint mTextPaint;
    private Paint mBitmPaint;
    private Paint mBitPaint;
    /**
     * Read only once in init to colour mLinePaint, so changing it later does not recolour the
     * ticks.
     */
    private int mRulerColor = Color.LTGRAY;
    /**
     * Cached width of bitmap, used to centre each icon on its tick and to build the stored
     * hit-test corners.
     */
    private float bitWidth;
    /**
     * While null, onDraw draws nothing and list stays empty, so taps are ignored.
     */
    private GetPrizeListEntity prizeListEntity;
    /**
     * bitmap is drawn faintly under every tick; bitmap1 is drawn at full opacity only under
     * reached ticks.
     */
    private Bitmap bitmap;
    private Bitmap bitmap1;

    private boolean isCanMove;

    public RulerSeekBar(Context context) {
        super(context);
        init();
    }

    public RulerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RulerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the paints and both bitmaps exist before the first measure
     * or draw; setMeasureHeight and onDraw read bitmap directly.
     */
    private void init() {
        mLinePaint = new Paint();
        mLinePaint.setColor(mRulerColor);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        // Width 4 draws the thin vertical ticks; the gray paint and the orange "reached" paint
        // below differ only in colour.
        mLinePaint.setStrokeWidth(4);

        m0verLinePaint = new Paint();
        m0verLinePaint.setColor(0xffffa262);
        m0verLinePaint.setAntiAlias(true);
        m0verLinePaint.setStyle(Paint.Style.STROKE);
        m0verLinePaint.setStrokeWidth(4);

        mTextPaint = new Paint();
        mTextPaint.setColor(0xffffa262);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setStrokeWidth(2);
        mTextPaint.setTextSize(20);

        mRulerPaint = new Paint();
        mRulerPaint.setAntiAlias(true);
        mRulerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mRulerPaint.setColor(0xffffa262);
        // Width 10 matches the gray track paint, so the orange progress bar exactly covers the
        // track up to the dot.
        mRulerPaint.setStrokeWidth(10);

        mLRPaint = new Paint();
        mLRPaint.setAntiAlias(true);
        mLRPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mLRPaint.setColor(Color.LTGRAY);
        mLRPaint.setStrokeWidth(10);

        mBitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitPaint.setAntiAlias(true);// 设置画笔的锯齿效果
        mBitPaint.setFilterBitmap(true);
        mBitPaint.setDither(true);// 防抖动

        mBitmPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmPaint.setAntiAlias(true);// 设置画笔的锯齿效果
        // An alpha of 40 out of 255 makes the always-drawn bitmap a faint overlay.
        mBitmPaint.setAlpha(40);
        mBitmPaint.setFilterBitmap(true);
        mBitmPaint.setDither(true);// 防抖动

        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_prize_received);
        bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_unclaimed_prize);
        // Every icon is centred using this width and hit-tested using this bitmap's size, so
        // bitmap1 is assumed to be the same size.
        bitWidth = bitmap.getWidth();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set by super is immediately replaced by setMeasuredDimension with the values
        // computed below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = setMeasureWidth(widthMeasureSpec);
        int height = setMeasureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * AT_MOST takes the whole available size, and UNSPECIFIED takes the drawn content height. So under
     * wrap_content the view fills what the parent allows.
     */
    private int setMeasureHeight(int heightMeasureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                result = Integer.MAX_VALUE;
                result = Math.min(result, size);
                break;
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.UNSPECIFIED:
                // The icon top is at 130, so 130 plus the icon height is just enough to show the
                // whole icon.
                result = 130 + bitmap.getHeight();
                break;
        }
        return result;
    }

    /**
     * Handles modes the same way as the height, except that UNSPECIFIED yields Integer.MAX_VALUE
     * instead of a content size.
     */
    private int setMeasureWidth(int widthMeasureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                result = Integer.MAX_VALUE;
                result = Math.min(result, size);
                break;
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = Integer.MAX_VALUE;
                break;
        }
        return result;
    }

    /**
     * Top-left corners of the prize icons, one per prize in list order. Indices match getPrize(),
     * so onTouchEvent's index 0 and 1 refer to the first two prizes.
     */
    private List<PointF> list = new ArrayList<>();

    @Override
    protected void onDraw(Canvas canvas) {
        // The list is cleared on every draw, even with no data, so corners from an earlier size or
        // data set never stay tappable.
        list.clear();
        super.onDraw(canvas);
        if (prizeListEntity != null) {
            canvas.save();
            // Gray base track spanning the padded width at y 90, drawn before the ticks and the
            // orange bar so they appear on top.
            canvas.drawLine(getPaddingLeft() + 0, 90, getWidth() - getPaddingRight(), 90, mLRPaint);
            for (int i = 0; i < prizeListEntity.getPrize().size(); i++) {
                // The tick x is paddingLeft + innerWidth * share / 40, so a share of 40 lands on
                // the right edge. For example, width 1000, no padding and share 10 give x = 250.
                canvas.drawLine(getPaddingLeft() + (getWidth() - getPaddingRight() - getPaddingLeft()) * prizeListEntity.getPrize().get(i).getShare() / 40, 70,
                        getPaddingLeft() +  (getWidth() - getPaddingRight() - getPaddingLeft()) * prizeListEntity.getPrize().get(i).getShare() / 40, 90, mLinePaint);
                // A prize counts as reached once shareTimes, on the tick's own scale, is at or
                // past its tick x. Only then are the tick redrawn orange and bitmap1 drawn at full
                // opacity.
                if (getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * prizeListEntity.getShareTimes() / 40 >= getPaddingLeft() +(getWidth() - getPaddingLeft() - getPaddingRight()) * prizeListEntity.getPrize().get(i).getShare() / 40) {
                    canvas.drawLine(getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * prizeListEntity.getPrize().get(i).getShare() / 40, 70,
                            getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * prizeListEntity.getPrize().get(i).getShare() / 40, 90, m0verLinePaint);
                    // The reached icon uses the same left edge as the faint icon drawn below, so
                    // both share one spot.
                    canvas.drawBitmap(bitmap1, getPaddingLeft() +  (getWidth() - getPaddingLeft() - getPaddingRight()) * prizeListEntity.getPrize().get(i).getShare() / 40 - bitWidth / 2, 130, mBitPaint);
                }
                // The label is the raw share count followed by a suffix character.
                String text = prizeListEntity.getPrize().get(i).getShare() + "次";
                float txtWidth = mTextPaint.measureText(text);
                bitWidth = bitmap.getWidth();

                // Subtracting half the measured text width centres the label on the tick; with
                // txtWidth 30 and tick x 250 it starts at 235.
                canvas.drawText(text, getPaddingLeft() +  (getWidth() - getPaddingLeft() - getPaddingRight()) * prizeListEntity.getPrize().get(i).getShare() / 40 - txtWidth / 2, 60, mTextPaint);

                // This is drawn after bitmap1 for every prize, so reached prizes get the faint
                // icon layered over the opaque one.
                canvas.drawBitmap(bitmap, getPaddingLeft() +  (getWidth() - getPaddingLeft() - getPaddingRight()) * prizeListEntity.getPrize().get(i).getShare() / 40 - bitWidth / 2, 130, mBitmPaint);

                // The stored x is the icon's left edge (tick x minus half bitWidth), and y 130 is
                // its top. For tick x 250 and bitWidth 60 that is (220, 130).
                float x = getPaddingLeft() +  (getWidth() - getPaddingLeft() - getPaddingRight()) * prizeListEntity.getPrize().get(i).getShare() / 40 - bitWidth / 2;
                PointF pointF = new PointF(x,130);
                list.add(pointF);
            }

            canvas.restore();

            // The inner width is divided by 40 with int division before multiplying by shareTimes.
            // Width 1000, no padding and shareTimes 12 give step 25 and dot x 300.
            canvas.drawCircle(getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 40 * prizeListEntity.getShareTimes(), 90, 10, mRulerPaint);
            // The orange bar runs from the left padding to the same x as the dot, covering the
            // gray track up to the current progress.
            canvas.drawLine(getPaddingLeft() + 0, 90, getPaddingLeft() + (getWidth() - getPaddingRight() - getPaddingLeft()) / 40 * prizeListEntity.getShareTimes(), 90, mRulerPaint);
        }
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP acts; the coordinates read on ACTION_DOWN are not used further.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int downx = (int) event.getX();
                int downy = (int) event.getY();

                break;
            case MotionEvent.ACTION_UP:
                int upx = (int) event.getX();
                int upy = (int) event.getY();
                // For any icon that contains the tap, the branches below check icons 0 and 1
                // directly, so taps on a third or later icon open nothing.
                for (int i = 0; i < list.size(); i++) {
                    // The bounds are strict and use bitmap's size from the stored top-left, so a
                    // tap exactly on an icon edge does not count.
                    if (upx > list.get(i).x && upy > list.get(i).y && upx < (list.get(i).x + bitmap.getWidth()) && upy < (list.get(i).y + bitmap.getHeight())) {
                        if (upx > list.get(0).x && upy > list.get(0).y && upx < (list.get(0).x + bitmap.getWidth()) && upy < (list.get(0).y + bitmap.getHeight())) {
                            // The threshold 10 is a literal here and is not taken from the prize's
                            // getShare() value.
                            if (prizeListEntity.getShareTimes() < 10) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setMessage(prizeListEntity.getPrize().get(0).getPrizeName());
                                // The listener body is empty; AlertDialog dismisses itself when
                                // its positive button is pressed.
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                                // A centred 15sp black TextView replaces the standard dialog
                                // title; the same block repeats in each branch with only the text
                                // changing.
                                TextView title = new TextView(getContext());
                                title.setGravity(Gravity.CENTER);
                                title.setText("奖品内容  (未达成)");
                                title.setTextSize(15);
                                title.setTextColor(getResources().getColor(R.color.black));
                                builder.setCustomTitle(title);
                                builder.show();
                            } else if (prizeListEntity.getShareTimes() >= 10 ) {
                                // equals is called on the value from getIsPrize(); any value other
                                // than this literal falls to the "received" dialog in the else
                                // branch.
                                if (prizeListEntity.getPrize().get(0).getIsPrize().equals("未领取")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    builder.setMessage("您已获得" + prizeListEntity.getPrize().get(0).getPrizeName() + "，请至校区前台出示本页面领取相关奖品");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });

                                    TextView title = new TextView(getContext());
                                    title.setGravity(Gravity.CENTER);
                                    title.setText("恭喜  (未领取 )");
                                    title.setTextSize(15);
                                    title.setTextColor(getResources().getColor(R.color.black));
                                    builder.setCustomTitle(title);
                                    builder.show();
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    builder.setMessage(prizeListEntity.getPrize().get(0).getPrizeName());
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });

                                    TextView title = new TextView(getContext());
                                    title.setGravity(Gravity.CENTER);
                                    title.setText("恭喜  (已领取)");
                                    title.setTextSize(15);
                                    title.setTextColor(getResources().getColor(R.color.black));
                                    builder.setCustomTitle(title);
                                    builder.show();
                                }

                            }

                        } else if (upx > list.get(1).x && upy > list.get(1).y && upx < (list.get(1).x + bitmap.getWidth()) && upy < (list.get(1).y + bitmap.getHeight())) {
                            // The second prize uses the literal threshold 30, checked in the same
                            // three-way pattern as the first: not reached, reached and unclaimed,
                            // or reached and claimed.
                            if (prizeListEntity.getShareTimes() < 30) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                builder.setMessage(prizeListEntity.getPrize().get(1).getPrizeName());
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                                TextView title = new TextView(getContext());
                                title.setGravity(Gravity.CENTER);
                                title.setText("奖品内容  (未达成)");
                                title.setTextSize(15);
                                title.setTextColor(getResources().getColor(R.color.black));
                                builder.setCustomTitle(title);
                                builder.show();
                            } else if (prizeListEntity.getShareTimes() >= 30) {
                                if (prizeListEntity.getPrize().get(1).getIsPrize().equals("未领取")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    builder.setMessage("您已获得" + prizeListEntity.getPrize().get(1).getPrizeName() + "，请至校区前台出示本页面领取相关奖品");
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });

                                    TextView title = new TextView(getContext());
                                    title.setGravity(Gravity.CENTER);
                                    title.setText("恭喜  (未领取)");
                                    title.setTextSize(15);
                                    title.setTextColor(getResources().getColor(R.color.black));
                                    builder.setCustomTitle(title);
                                    builder.show();
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    builder.setMessage(prizeListEntity.getPrize().get(1).getPrizeName());
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });

                                    TextView title = new TextView(getContext());
                                    title.setGravity(Gravity.CENTER);
                                    title.setText("恭喜  (已领取)");
                                    title.setTextSize(15);
                                    title.setTextColor(getResources().getColor(R.color.black));
                                    builder.setCustomTitle(title);
                                    builder.show();
                                }
                            }

                        }
                    }
                }
                break;
        }
        // Returning true for every action keeps this view as the gesture target; without consuming
        // ACTION_DOWN, ACTION_UP would not be delivered here.
        return true;
    }

    /**
     * Replaces the data and schedules a redraw only; the size is not remeasured, and the tap
     * targets update on the next onDraw.
     */
    public void setData(GetPrizeListEntity prizeListEntity) {
        this.prizeListEntity = prizeListEntity;
        invalidate();
    }

    /**
     * Stores the value and requests a new measure and layout pass.
     */
    public void setRulerWidth(int progrees) {
        this.progrees = progrees;
        requestLayout();
    }
}
