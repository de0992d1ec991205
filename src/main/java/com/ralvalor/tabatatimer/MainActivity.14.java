package com.ralvalor.tabatatimer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class MainActivity extends Activity implements View.OnTouchListener
{
	// paints for font
	Paint digitPaint0, digitPaint1, bluePaint, darkBluePaint;
	/**
	 * largeDigit0 to largeDigit9 are drawn when numHeightLarge is false. largeBlankDigit, though
	 * declared here, is the blank position when numHeightLarge is true.
	 */
	Bitmap largeDigit0, largeDigit1, largeDigit2, largeDigit3, largeDigit4,
			largeDigit5, largeDigit6, largeDigit7, largeDigit8, largeDigit9,
			largeBlankDigit;

	/**
	 * Drawn when numHeightLarge is true, each name holding its digit before the trailing 2.
	 */
	Bitmap largeDigit02, largeDigit12, largeDigit22, largeDigit32,
			largeDigit42, largeDigit52, largeDigit62, largeDigit72, largeDigit82,
			largeDigit92;

	/**
	 * Blank position when numHeightLarge is false.
	 */
	Bitmap largeDigitBlank;

	/**
	 * drawDigits draws into this field, so it must hold a valid canvas whenever drawDigits runs.
	 */
	Canvas canvas;
	boolean enabled = true;
	/**
	 * Horizontal step per digit in drawDigits for the small and large number heights respectively.
	 */
	float smallDigitWidth;
	float bigDigitWidth;

	/**
	 * Draws the text.
	 * 
	 */
	public class TimerView extends SurfaceView implements Runnable
	{

		/**
		 * Taken once when the view is constructed, so every later use refers to the same holder.
		 */
		SurfaceHolder holder = getHolder();

		/**
		 * Draws a number using digit bitmaps, right-aligned so that the last
		 * digit ends at digitX. Leading positions are drawn with the blank bitmap.
		 * 
		 * @param digitsX
		 *          num digits, when using bitmaps
		 */
		private void drawDigits(long currentval, float digitX, float posY,
				int digitsX, int colorChoice, boolean numHeightLarge)
		{
			// Only the lowest digitsX digits are drawn and higher digits are dropped without
			// notice, so 1234 with digitsX 3 shows 234.
			float digPos = digitX;

			float widthDigit;
			// The step width must match the bitmap set that numHeightLarge selects below, or
			// neighbouring digits overlap or leave gaps.
			if (numHeightLarge)
				widthDigit = bigDigitWidth;
			else
				widthDigit = smallDigitWidth;

			// go right to left because that is how numbers are usually handled
			for (int i = 0; i < digitsX; i++)
			{
				// Stepping left before drawing makes digitX the right edge of the last digit. With
				// digitX 300 and width 40, digits are drawn at 260, 220 and 180.
				digPos -= widthDigit;
				int digit;
				// Once the value is used up, only the rightmost position shows 0 and the rest are
				// blank, so leading zeros are suppressed. For example, 7 in three digits draws
				// blank, blank, 7, and 0 draws blank, blank, 0.
				if (currentval == 0)
				{
					if (i == 0)
						digit = 0;
					else
						digit = -1;
				}
				else
				{
					// A negative value gives negative remainders, which match no branch below, so
					// those positions are left undrawn while digPos still moves left.
					digit = (int) (currentval % 10);
					// Subtracting the digit first leaves a multiple of ten, so the division below
					// is exact.
					currentval = currentval - digit;
					if (currentval != 0)
						currentval = currentval / 10;
				}

				// colorChoice picks the paint: 0 is digitPaint0, 1 is digitPaint1, 2 is bluePaint
				// and 3 is darkBluePaint. Any other value draws nothing, but the position still
				// advances.
				if (colorChoice == 0)
				{
					if (numHeightLarge)
					{
						if (digit == -1)
							canvas.drawBitmap(largeBlankDigit, digPos, posY, digitPaint0);
						else if (digit == 0)
							canvas.drawBitmap(largeDigit02, digPos, posY, digitPaint0);
						else if (digit == 1)
							canvas.drawBitmap(largeDigit12, digPos, posY, digitPaint0);
						else if (digit == 2)
							canvas.drawBitmap(largeDigit22, digPos, posY, digitPaint0);
						else if (digit == 3)
							canvas.drawBitmap(largeDigit32, digPos, posY, digitPaint0);
						else if (digit == 4)
							canvas.drawBitmap(largeDigit42, digPos, posY, digitPaint0);
						else if (digit == 5)
							canvas.drawBitmap(largeDigit52, digPos, posY, digitPaint0);
						else if (digit == 6)
							canvas.drawBitmap(largeDigit62, digPos, posY, digitPaint0);
						else if (digit == 7)
							canvas.drawBitmap(largeDigit72, digPos, posY, digitPaint0);
						else if (digit == 8)
							canvas.drawBitmap(largeDigit82, digPos, posY, digitPaint0);
						else if (digit == 9)
							canvas.drawBitmap(largeDigit92, digPos, posY, digitPaint0);
					}
					else
					{
						if (digit == -1)
							canvas.drawBitmap(largeDigitBlank, digPos, posY, digitPaint0);
						else if (digit == 0)
							canvas.drawBitmap(largeDigit0, digPos, posY, digitPaint0);
						else if (digit == 1)
							canvas.drawBitmap(largeDigit1, digPos, posY, digitPaint0);
						else if (digit == 2)
							canvas.drawBitmap(largeDigit2, digPos, posY, digitPaint0);
						else if (digit == 3)
							canvas.drawBitmap(largeDigit3, digPos, posY, digitPaint0);
						else if (digit == 4)
							canvas.drawBitmap(largeDigit4, digPos, posY, digitPaint0);
						else if (digit == 5)
							canvas.drawBitmap(largeDigit5, digPos, posY, digitPaint0);
						else if (digit == 6)
							canvas.drawBitmap(largeDigit6, digPos, posY, digitPaint0);
						else if (digit == 7)
							canvas.drawBitmap(largeDigit7, digPos, posY, digitPaint0);
						else if (digit == 8)
							canvas.drawBitmap(largeDigit8, digPos, posY, digitPaint0);
						else if (digit == 9)
							canvas.drawBitmap(largeDigit9, digPos, posY, digitPaint0);
					}
				}
				else if (colorChoice == 1)
				{
					if (numHeightLarge)
					{
						if (digit == -1)
							canvas.drawBitmap(largeBlankDigit, digPos, posY, digitPaint1);
						else if (digit == 0)
							canvas.drawBitmap(largeDigit02, digPos, posY, digitPaint1);
						else if (digit == 1)
							canvas.drawBitmap(largeDigit12, digPos, posY, digitPaint1);
						else if (digit == 2)
							canvas.drawBitmap(largeDigit22, digPos, posY, digitPaint1);
						else if (digit == 3)
							canvas.drawBitmap(largeDigit32, digPos, posY, digitPaint1);
						else if (digit == 4)
							canvas.drawBitmap(largeDigit42, digPos, posY, digitPaint1);
						else if (digit == 5)
							canvas.drawBitmap(largeDigit52, digPos, posY, digitPaint1);
						else if (digit == 6)
							canvas.drawBitmap(largeDigit62, digPos, posY, digitPaint1);
						else if (digit == 7)
							canvas.drawBitmap(largeDigit72, digPos, posY, digitPaint1);
						else if (digit == 8)
							canvas.drawBitmap(largeDigit82, digPos, posY, digitPaint1);
						else if (digit == 9)
							canvas.drawBitmap(largeDigit92, digPos, posY, digitPaint1);
					}
					else
					{
						if (digit == -1)
							canvas.drawBitmap(largeDigitBlank, digPos, posY, digitPaint1);
						else if (digit == 0)
							canvas.drawBitmap(largeDigit0, digPos, posY, digitPaint1);
						else if (digit == 1)
							canvas.drawBitmap(largeDigit1, digPos, posY, digitPaint1);
						else if (digit == 2)
							canvas.drawBitmap(largeDigit2, digPos, posY, digitPaint1);
						else if (digit == 3)
							canvas.drawBitmap(largeDigit3, digPos, posY, digitPaint1);
						else if (digit == 4)
							canvas.drawBitmap(largeDigit4, digPos, posY, digitPaint1);
						else if (digit == 5)
							canvas.drawBitmap(largeDigit5, digPos, posY, digitPaint1);
						else if (digit == 6)
							canvas.drawBitmap(largeDigit6, digPos, posY, digitPaint1);
						else if (digit == 7)
							canvas.drawBitmap(largeDigit7, digPos, posY, digitPaint1);
						else if (digit == 8)
							canvas.drawBitmap(largeDigit8, digPos, posY, digitPaint1);
						else if (digit == 9)
							canvas.drawBitmap(largeDigit9, digPos, posY, digitPaint1);
					}
				}
				else if (colorChoice == 2)
				{
					if (numHeightLarge)
					{
						if (digit == -1)
							canvas.drawBitmap(largeBlankDigit, digPos, posY, bluePaint);
						else if (digit == 0)
							canvas.drawBitmap(largeDigit02, digPos, posY, bluePaint);
						else if (digit == 1)
							canvas.drawBitmap(largeDigit12, digPos, posY, bluePaint);
						else if (digit == 2)
							canvas.drawBitmap(largeDigit22, digPos, posY, bluePaint);
						else if (digit == 3)
							canvas.drawBitmap(largeDigit32, digPos, posY, bluePaint);
						else if (digit == 4)
							canvas.drawBitmap(largeDigit42, digPos, posY, bluePaint);
						else if (digit == 5)
							canvas.drawBitmap(largeDigit52, digPos, posY, bluePaint);
						else if (digit == 6)
							canvas.drawBitmap(largeDigit62, digPos, posY, bluePaint);
						else if (digit == 7)
							canvas.drawBitmap(largeDigit72, digPos, posY, bluePaint);
						else if (digit == 8)
							canvas.drawBitmap(largeDigit82, digPos, posY, bluePaint);
						else if (digit == 9)
							canvas.drawBitmap(largeDigit92, digPos, posY, bluePaint);
					}
					else
					{
						if (digit == -1)
							canvas.drawBitmap(largeDigitBlank, digPos, posY, bluePaint);
						else if (digit == 0)
							canvas.drawBitmap(largeDigit0, digPos, posY, bluePaint);
						else if (digit == 1)
							canvas.drawBitmap(largeDigit1, digPos, posY, bluePaint);
						else if (digit == 2)
							canvas.drawBitmap(largeDigit2, digPos, posY, bluePaint);
						else if (digit == 3)
							canvas.drawBitmap(largeDigit3, digPos, posY, bluePaint);
						else if (digit == 4)
							canvas.drawBitmap(largeDigit4, digPos, posY, bluePaint);
						else if (digit == 5)
							canvas.drawBitmap(largeDigit5, digPos, posY, bluePaint);
						else if (digit == 6)
							canvas.drawBitmap(largeDigit6, digPos, posY, bluePaint);
						else if (digit == 7)
							canvas.drawBitmap(largeDigit7, digPos, posY, bluePaint);
						else if (digit == 8)
							canvas.drawBitmap(largeDigit8, digPos, posY, bluePaint);
						else if (digit == 9)
							canvas.drawBitmap(largeDigit9, digPos, posY, bluePaint);
					}
				}
				else if (colorChoice == 3)
				{
					if (numHeightLarge)
					{
						if (digit == -1)
							canvas.drawBitmap(largeBlankDigit, digPos, posY, darkBluePaint);
						else if (digit == 0)
							canvas.drawBitmap(largeDigit02, digPos, posY, darkBluePaint);
						else if (digit == 1)
							canvas.drawBitmap(largeDigit12, digPos, posY, darkBluePaint);
						else if (digit == 2)
							canvas.drawBitmap(largeDigit22, digPos, posY, darkBluePaint);
						else if (digit == 3)
							canvas.drawBitmap(largeDigit32, digPos, posY, darkBluePaint);
						else if (digit == 4)
							canvas.drawBitmap(largeDigit42, digPos, posY, darkBluePaint);
						else if (digit == 5)
							canvas.drawBitmap(largeDigit52, digPos, posY, darkBluePaint);
						else if (digit == 6)
							canvas.drawBitmap(largeDigit62, digPos, posY, darkBluePaint);
						else if (digit == 7)
							canvas.drawBitmap(largeDigit72, digPos, posY, darkBluePaint);
						else if (digit == 8)
							canvas.drawBitmap(largeDigit82, digPos, posY, darkBluePaint);
						else if (digit == 9)
							canvas.drawBitmap(largeDigit92, digPos, posY, darkBluePaint);
					}
					else
					{
						if (digit == -1)
							canvas.drawBitmap(largeDigitBlank, digPos, posY, darkBluePaint);
						else if (digit == 0)
							canvas.drawBitmap(largeDigit0, digPos, posY, darkBluePaint);
						else if (digit == 1)
							canvas.drawBitmap(largeDigit1, digPos, posY, darkBluePaint);
						else if (digit == 2)
							canvas.drawBitmap(largeDigit2, digPos, posY, darkBluePaint);
						else if (digit == 3)
							canvas.drawBitmap(largeDigit3, digPos, posY, darkBluePaint);
						else if (digit == 4)
							canvas.drawBitmap(largeDigit4, digPos, posY, darkBluePaint);
						else if (digit == 5)
							canvas.drawBitmap(largeDigit5, digPos, posY, darkBluePaint);
						else if (digit == 6)
							canvas.drawBitmap(largeDigit6, digPos, posY, darkBluePaint);
						else if (digit == 7)
							canvas.drawBitmap(largeDigit7, digPos, posY, darkBluePaint);
						else if (digit == 8)
							canvas.drawBitmap(largeDigit8, digPos, posY, darkBluePaint);
						else if (digit == 9)
							canvas.drawBitmap(largeDigit9, digPos, posY, darkBluePaint);
					}
				}
			}
		}

	}

}
