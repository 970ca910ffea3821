/*
 * A vertical index that splits its height into equal slots, one per letter, and draws each letter
 * centred in its slot. A touch is mapped from its Y to a slot. On down or move into a new slot,
 * the listener receives that letter. chosen keeps the current slot, so sliding within one slot
 * reports only once, and any other action resets it to -1.
 */
package com.lanvaria;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

// 品牌列表右侧的字母索引：按下或滑过某个字母时通知监听者
public class LetterListView extends View {

    private String[] letters = new String[0];
    private ResultCallback listener;
    private int chosen = -1;
    private final Paint paint = new Paint();

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setColor(0xFF666666);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public final void setLetters(String[] letters) {
        this.letters = letters;
        invalidate();
    }

    public final void setOnLetterChangedListener(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Math.max avoids dividing by zero when there are no letters. For example, a height of 600
        // with 20 letters gives 30 per slot.
        float height = (float) getHeight() / Math.max(1, letters.length);
        for (int i = 0; i < letters.length; i++) {
            float x = (getWidth() - paint.measureText(letters[i])) / 2;
            // The baseline is the slot top plus half of slot plus text size. For example, a slot
            // of 30, text size 28 and i of 2 give 60 + 29 = 89.
            float y = height * i + (height + paint.getTextSize()) / 2;
            canvas.drawText(letters[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, y 95 on a height of 600 with 20 letters gives 3.17, truncated to 3. A Y
        // below the view gives letters.length or more, which the check below skips.
        int index = (int) (event.getY() / getHeight() * letters.length);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE:
            if (index != chosen && index >= 0 && index < letters.length) {
                chosen = index;
                if (listener != null) {
                    listener.onResult(letters[index]);
                }
            }
            break;
        default:
            chosen = -1;
            break;
        }
        return true;
    }
}
