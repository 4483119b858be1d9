/*
 * Custom view that draws a round gauge from a stack of layers. The layers are a filled disc,
 * optional coloured wave paths clipped to the disc, a radial shade, a ring, a thin outer gradient
 * ring and the percent as text. Its square size comes from styled attributes or, when they are
 * absent, from the screen size. setMax, setProgress and setPercent update the shared percent,
 * overflow flag and level while holding the view's lock. A java.util.Timer, started at
 * construction and again on attach, runs a WaveTimerTask every 100 ms until detach, and focus,
 * visibility and onPause/onResume set the pause flag.
 */
package com.zenralix.security.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Region;
import android.graphics.Shader;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.zenralix.security.StyleableIds;

import java.util.Timer;

public class WaveAnimationView extends View
{
	/**
	 * One fill colour per wave, parsed from attribute index 4.
	 */
	private int [] mWaveColor ;	
	/**
	 * Colours drawn instead of the wave colours from 90 % upward; parsed from attribute index 5.
	 */
	int [] mWarnColor ;
	private int mRingColor;	
	int mCircleColor;
	/**
	 * -1 marks a size as not given until parseAttribute derives one.
	 */
	private int mRingWidth = -1;	
	private int mCircleRadius = -1;
	int mWidth;
	int mHeight;
	/**
	 * Vertical level in pixels: mRingWidth when full, mHeight - mRingWidth when empty.
	 */
	int mScrollY;	
	int [] mOffsets;
	int [] mOffsetY;
	int [] mSpeeds;
	int [] mPitchs;
	Path  [] mPaths;
	private Path mClipPath;
	/**
	 * Number of waves drawn. At 0 the wave arrays, clip path and wave paint stay unset and onDraw
	 * takes the static path.
	 */
	int mWaveCount = 0;
	private int mProgress;
	private int mMax;
	private  Timer mTimer;
	int  mPercent;
	private Paint mRingPaint;
	Paint mTextPaint;
	Paint mCirclePaint;
	private Paint mWaveLayerPaint;
	private Paint mShaderPaint;   // 圆心-中间层
	private Paint mOuterShaderPaint; // 圆圈-外层
	/**
	 * Set when progress reaches max or percent reaches 100; onDraw then shows the plain disc
	 * instead of waves.
	 */
	boolean isOverflow;
	int mTextWidth;
	private int mTextHeight;
	/**
	 * True while the window lacks focus or is not visible, or after onPause.
	 */
	boolean isPause = false;
	/**
	 * Created before init, which already starts the timer.
	 */
	Handler mHandler;

	static final int MSG_INVALIDATE_VIEW     = 1;	
	private static final int DELAY_TIME =100 ;
	
	public WaveAnimationView(Context context) 
	{
		super(context);
		mHandler= new WaveHandler(this);
		init(context,null);		
	}

	public WaveAnimationView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mHandler= new WaveHandler(this);
		init(context,attrs);	
	}

	public WaveAnimationView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mHandler= new WaveHandler(this);
		init(context,attrs);
	}
	
	private void init(Context context,AttributeSet attr)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
		{
			// A software layer keeps all drawing, including the circular clipPath, off hardware
			// acceleration.
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		parseAttribute(context, attr);
		
		// Square side length. For example, a 1080x1920 screen without size attributes gives ring
		// 27 and radius 270, so 2*270 + 2*27 = 594 px, and the level starts empty at 594 - 27 =
		// 567.
		mWidth = mHeight = mCircleRadius*2+mRingWidth*2;
		mScrollY = mHeight - mRingWidth;
		
		// 创建波形参数、路径信息  		
		if(mWaveCount > 0)
		{			
			mOffsets = new int [mWaveCount];
			mPaths = new Path[mWaveCount];
			mOffsetY = new int [mWaveCount];
			mSpeeds = new int [mWaveCount];
			mPitchs = new int [mWaveCount];
			
			for (int i = 0; i < mWaveCount; i++)
			{
				// 波形参数初始化
				mOffsets[i] =  0;
				mPaths[i] = new Path();
				mOffsetY[i] =  mHeight / 8 ;
				// With mWidth 594, 594/30 is 19 by integer division, so waves 0, 1, 2 get speeds
				// 38, 57, 76; the pitch is 1188 and offsetY is 74.
				mSpeeds[i] = (int) ( (mWidth / 30) * (1 + i / 2.0f) * 2 ); 
				mPitchs[i] = mWidth * 2;				 
			}
			
			mClipPath = new Path();
			// Circle matching the disc; drawWave clips every wave path to it.
			mClipPath.addCircle(mWidth / 2, mHeight /2, mCircleRadius,Path.Direction.CCW);
		}
		
		initPaint();
		
		// The timer starts here, before the view is attached to a window.
		start();
	}
	
	private void initPaint()
	{		
		mRingPaint = new Paint();
		mRingPaint.setAntiAlias(true);
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setStrokeWidth(mRingWidth);
		mRingPaint.setColor(mRingColor);
	
		mCirclePaint = new Paint();
		mCirclePaint.setAntiAlias(true);
		mCirclePaint.setStyle(Paint.Style.FILL);
		mCirclePaint.setColor(mCircleColor);
		
		// 外层透明	
		mOuterShaderPaint = new Paint();
		mOuterShaderPaint.setAntiAlias(true);
		mOuterShaderPaint.setStyle(Paint.Style.STROKE);
		mOuterShaderPaint.setStrokeWidth(3);
		 
		// Stops at 1 - 3/(radius + ring) put the colour change in the outer 3 px, matching the 3
		// px stroke. With radius plus ring of 297 px, the first stop is about 0.99.
		RadialGradient radialGradient1 = new RadialGradient(mWidth/2,mHeight/2,mCircleRadius+mRingWidth,new int[] { Color.parseColor("#ffefefef"),
				 Color.parseColor("#fff9f9f9") }, new float[] {1-3.0f/ (mCircleRadius+mRingWidth), 1.0f },Shader.TileMode.REPEAT); 
		mOuterShaderPaint.setShader(radialGradient1); 
		
		// 中间层		
		mShaderPaint = new Paint();
		mShaderPaint.setAntiAlias(true);	
		RadialGradient radialGradient2 = new RadialGradient(mWidth/2,mHeight/2,mCircleRadius,new int[] { Color.parseColor("#00666666"),
				 Color.parseColor("#88666666") }, new float[] {0.5f, 0.8f },Shader.TileMode.REPEAT); 
		mShaderPaint.setShader(radialGradient2); 
		
		if(mWaveCount > 0)
		{
			mWaveLayerPaint = new Paint();
			mWaveLayerPaint.setAntiAlias(true);
			mWaveLayerPaint.setStyle(Paint.Style.FILL);
		}
			
		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, getContext().getResources().getDisplayMetrics()));
		
		// The width is measured once for a fixed sample, so centring uses that width whatever
		// percent is shown.
		mTextWidth = (int) mTextPaint.measureText("90 %");
		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		// Full line height from ascent to descent, used to lower the baseline so the text sits
		// roughly centred.
		mTextHeight = (int)(fm.descent - fm.ascent);
	}
	
	
	private void parseAttribute(Context context,AttributeSet attributeSet)
	{
		if(context == null)
			return ;
		
		// Reads attribute indices 0 to 5 of the wave styleable; the array is recycled at the end.
		TypedArray attr = context.obtainStyledAttributes(attributeSet, StyleableIds.attrsWave);
		
		mRingWidth = (int) attr.getDimension(0,-1);		
		mCircleRadius = (int) attr.getDimension(3,-1);			
		mRingColor = attr.getColor(1, -1);	

		mCircleColor= attr.getColor(2, Color.parseColor("#ffececec"));
		
		// 未指定尺寸时按屏幕大小推算
		final DisplayMetrics dm = getResources().getDisplayMetrics();
		// When only one size is given, the other follows a 10:1 radius-to-ring ratio; for example,
		// radius 200 gives ring 20.
		if(mRingWidth == -1 && mCircleRadius == -1 )
		{
			mRingWidth = Math.min(dm.widthPixels, dm.heightPixels)/40;
			mCircleRadius = mRingWidth * 10;
		}
		else 
		{
			if(mRingWidth == -1)
				mRingWidth = mCircleRadius/10;
			else if(mCircleRadius == -1)
				mCircleRadius = mRingWidth * 10; 
		}
		
		CharSequence[] waveText = attr.getTextArray(4);	
		if(waveText != null && waveText.length > 0)
		{			
			// Reuses the existing colour array when it already has the right length.
			if(mWaveColor == null || mWaveColor.length != waveText.length)
			{
				mWaveColor = new int [waveText.length];
			}
			
			parseColorArray(waveText,mWaveColor);
			mWaveCount = waveText.length;
		}
		
		waveText = attr.getTextArray(5);
		if(waveText != null && waveText.length > 0 )
		{
			if(mWarnColor == null || mWarnColor.length != waveText.length)
			{
				mWarnColor= new int [waveText.length];				
			}
			
			parseColorArray(waveText,mWarnColor);
			if(mWaveCount > 0)
			{
				// With both lists given, the wave count becomes the shorter length, so drawWave
				// can index either array by wave number.
				mWaveCount = (mWaveCount > waveText.length)?waveText.length:mWaveCount;
			}
		}
		
		attr.recycle();
	}
	
	private void parseColorArray(CharSequence [] texts ,int [] color)
	{
		// Fills only when the lengths match; Color.parseColor throws IllegalArgumentException for
		// a string it cannot parse.
		if(texts != null && color != null && texts.length == color.length )
		{
			int waveCount = texts.length;
			
			for (int i = 0,j = 0; i <waveCount ; i++,j++)
			{
				color[j] = Color.parseColor(texts[i].toString());
			}
		}
	}
	
	private void drawStatic(Canvas canvas)
	{	
		// 画透明波纹背景
		canvas.drawCircle(mWidth/2, mHeight /2, mCircleRadius,mCirclePaint);				
	}
	
	private void drawWave(Canvas canvas)
	{	
		canvas.drawCircle(mWidth/ 2, mHeight/ 2, mCircleRadius,mCirclePaint);		
				
		for (int i = 0; i < mWaveCount; i++ )
		{
			canvas.save();
				
			// REPLACE swaps the whole clip for the circle; the surrounding save/restore undoes it
			// before the next wave.
			canvas.clipPath(mClipPath, Region.Op.REPLACE);	
			
			// 波纹与警告颜色切换; without warning colors the wave colors stay
			if(mPercent <90 || mWarnColor == null)
			{
				mWaveLayerPaint.setColor(mWaveColor[i]);
			}
			else if (mPercent >= 90)
			{
				mWaveLayerPaint.setColor(mWarnColor[i]);	
			}
			
			//画对称偏移之后的曲线波形	
			canvas.drawPath(mPaths[i], mWaveLayerPaint);					
			canvas.restore();
		}		
	}
	
	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		// Starts again the timer that a detach stopped; the one init started keeps running.
		if (mTimer == null)
			start();
	}
	
	@Override
	protected void onDetachedFromWindow() 
	{
		super.onDetachedFromWindow();
		stop();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Ignores the parent's specs and always reports the fixed square size computed in init.
		setMeasuredDimension(mWidth, mHeight);

	}
	
	
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);	

		// Waves are drawn only when configured and not full; an overflow shows the plain disc.
		if(mWaveCount > 0 && !isOverflow)
		{
			drawWave(canvas);
		}	
		else
		{
			drawStatic(canvas);
		}		
		
		//将圆形作为マスク，中间透明，边界变色
		canvas.drawCircle(mWidth/2, mHeight /2, mCircleRadius,mShaderPaint);		
		
		// 画外圈环形
		canvas.drawCircle(mWidth/2, mHeight /2, mCircleRadius,mRingPaint);
		
		// The outer gradient ring is drawn 3 px inside radius plus ring width, so its 3 px stroke
		// sits at the outer edge.
		canvas.drawCircle(mWidth/2, mHeight /2, mCircleRadius +mRingWidth-3,mOuterShaderPaint);		
		
		// 画进度数字
		canvas.drawText(mPercent + " %", (mWidth - mTextWidth) / 2, ( mHeight + mTextHeight ) / 2, mTextPaint);
	}
	
	public void onPause()
	{	
		isPause = true;
	}
	
	public void onResume()
	{	
		isPause = false;
	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		super.onWindowFocusChanged(hasWindowFocus);
		// Takes the view's lock, the same one the synchronized setters hold, while writing the
		// pause flag.
		synchronized (this)
		{
			if (hasWindowFocus) 
			{
				isPause = false;
			} else 
			{
				isPause = true;
			}	
		}		
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility)
	{
		super.onWindowVisibilityChanged(visibility);
		
		synchronized (this)
		{
	
			if (visibility == View.VISIBLE) 
			{
				isPause = false;
			} else
			{
				isPause = true;
			}
		}		
	}
	
	/**
	 * Negative values become 0. If the current progress already reaches the new maximum, the level
	 * jumps to the top (mScrollY = ring width); otherwise it follows the progress.
	 */
	public synchronized void setMax(int max)
	{
		if (max != mMax)
		{
			if(max < 0)
				max = 0;
			if (max != mMax)
			{
				mMax = max;
				if (mProgress >= mMax)
				{			
					mScrollY = mRingWidth;
					isOverflow = true;
				}
				else
				{
					isOverflow = false;
					// For example, height 594, ring 27, progress 30 and max 120 give 540 * 0.75 =
					// 405, plus 27, so 432.
					mScrollY = (int) ((mHeight - mRingWidth * 2) * (1 - (float) mProgress / mMax)) + mRingWidth;
				}
			}
			// Runs whenever the requested max differed, even when a negative value clamped back to
			// the old max.
			updatePercent();
		}
	}
	
	private void updatePercent()
	{
		// Truncates toward zero: progress 2 of max 3 gives 66.
		mPercent =  (int) ((float) mProgress/mMax * 100);
	}
	
	public synchronized void setProgress(int progress)
	{
		if (progress != mProgress)
		{
			mProgress = progress;
			int newProgress;

			// Progress at or above max is kept as given, but the level uses max; negative progress
			// is stored as 0.
			if (progress >= mMax) 
			{
				newProgress = mMax;
				isOverflow = true;
			} 
			else
			{
				if (progress < 0) 
				{
					mProgress = 0;
					newProgress = 0;
				}
				else
					newProgress = progress;
				isOverflow = false;
			}
			
			updatePercent();
			
			float mH = mHeight -  mRingWidth *2;
			// Level from the clamped value: with mH 540, 25 of 100 gives 405 + 27 = 432, and full
			// gives 27.
			mScrollY = (int) ( mH * (( 1- (float)newProgress / mMax ))) + mRingWidth;
		}
	}
	
	public synchronized void setPercent(int value)
	{
		// Same scheme as setProgress on a 0 to 100 scale; values above 100 stay in mPercent while
		// the level caps at the top.
		if (mPercent != value)
		{
			mPercent = value;
			int newPercent;
				
			if ( value >= 100)
			{
				newPercent = 100;
				isOverflow = true;
			} 
			else
			{
				if (value < 0) 
				{
					mPercent = 0;
					newPercent = 0;
				}
				else
					newPercent = value;
				
				isOverflow = false;
			}		
			
			float mH = mHeight - mRingWidth*2;
			mScrollY = (int) ( mH * (( 1- (float)newPercent / 100))) + mRingWidth;
		}
	}	
	
	/**
	 * Called from init and on attach, so the repeating task is scheduled from construction, first
	 * run immediately, then every DELAY_TIME (100) ms.
	 */
	public void start() 
	{
		if (mTimer == null)
		{
			mTimer = new Timer();
		}
		else 
		{
			// A cancelled Timer takes no more tasks, so a new one replaces it.
			mTimer.cancel();			
			mTimer = new Timer();
		} 
		
		mTimer.schedule(new WaveTimerTask(this), 0, DELAY_TIME);
	}
	
	
	public void stop()
	{
		if (mTimer != null)
		{
			// Clearing the field lets onAttachedToWindow start a fresh timer later.
			mTimer.cancel();
			mTimer = null;
		}
	}
}
