/*
 * Shows a product's parameter table from intent extras: up to nine title rows plus three extra
 * content fields. initView binds all the views, reads the string extras and fills the views. A row
 * is shown only when its title extra is non-empty, and is hidden otherwise. One field is computed
 * by dividing a fixed number by the numeric whg extra; the number is chosen by matching title8
 * against four container-type strings. Everything is filled once during onCreate.
 */
package com.meltavo.easyhometextile.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.meltavo.easyhometextile.R;

public class ProductParametersDetailsActivity extends BaseActivity {
	/**
	 * Label views of the nine rows; index i pairs with viewItem i and textViewContentItem i.
	 */
	private TextView textViewItem0, textViewItem1, textViewItem2, textViewItem3,
			textViewItem4, textViewItem5, textViewItem6, textViewItem7,
			textViewItem8;
	/**
	 * Indexes 0–8 belong to the rows; 9, 10 and 11 hold the tj, whg and computed values, which are
	 * set outside the row loop.
	 */
	private TextView textViewContentItem0, textViewContentItem1,
			textViewContentItem2, textViewContentItem3, textViewContentItem4,
			textViewContentItem5, textViewContentItem6, textViewContentItem7,
			textViewContentItem8, textViewContentItem9, textViewContentItem10,
			textViewContentItem11;
	/**
	 * Container views of the nine rows, switched between VISIBLE and GONE by the loop.
	 */
	private View viewItem0, viewItem1, viewItem2, viewItem3, viewItem4,
			viewItem5, viewItem6, viewItem7, viewItem8;
	private String itemContent8;
	private String itemContent7;
	private String itemContent6;
	private String itemContent5;
	private String itemContent4;
	private String itemContent3;
	private String itemContent2;
	private String itemContent1;
	private String itemContent0;
	private String itemContent9;
	private String itemContent10;
	private String itemContent11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_parameters_details);
		getTitleActionBar().setTitle(R.string.product_parameters_details);
		getTitleActionBar().setUpListener(new View.OnClickListener() {
			public void onClick(View view) {
				ProductParametersDetailsActivity.this.finish();
			}
		});
		initView();
	}

	private void initView() {
		viewItem0 = findViewById(R.id.id_title1);
		viewItem1 = findViewById(R.id.id_title2);
		viewItem2 = findViewById(R.id.id_title3);
		viewItem3 = findViewById(R.id.id_title4);
		viewItem4 = findViewById(R.id.id_title5);
		viewItem5 = findViewById(R.id.id_title6);
		viewItem6 = findViewById(R.id.id_title7);
		viewItem7 = findViewById(R.id.id_title8);
		viewItem8 = findViewById(R.id.id_title9);

		textViewItem0 = (TextView) findViewById(R.id.id_title_text1);
		textViewItem1 = (TextView) findViewById(R.id.id_title_text2);
		textViewItem2 = (TextView) findViewById(R.id.id_title_text3);
		textViewItem3 = (TextView) findViewById(R.id.id_title_text4);
		textViewItem4 = (TextView) findViewById(R.id.id_title_text5);
		textViewItem5 = (TextView) findViewById(R.id.id_title_text6);
		textViewItem6 = (TextView) findViewById(R.id.id_title_text7);
		textViewItem7 = (TextView) findViewById(R.id.id_title_text8);
		textViewItem8 = (TextView) findViewById(R.id.id_title_text9);

		textViewContentItem0 = (TextView) findViewById(R.id.id_title_content1);
		textViewContentItem1 = (TextView) findViewById(R.id.id_title_content2);
		textViewContentItem2 = (TextView) findViewById(R.id.id_title_content3);
		textViewContentItem3 = (TextView) findViewById(R.id.id_title_content4);
		textViewContentItem4 = (TextView) findViewById(R.id.id_title_content5);
		textViewContentItem5 = (TextView) findViewById(R.id.id_title_content6);
		textViewContentItem6 = (TextView) findViewById(R.id.id_title_content7);
		textViewContentItem7 = (TextView) findViewById(R.id.id_title_content8);
		textViewContentItem8 = (TextView) findViewById(R.id.id_title_content9);
		textViewContentItem9 = (TextView) findViewById(R.id.id_title_content10);
		textViewContentItem10 = (TextView) findViewById(R.id.id_title_content11);
		textViewContentItem11 = (TextView) findViewById(R.id.id_title_content12);
		Intent intent = getIntent();
		// Without an intent, no extras are read and every view keeps its layout text.
		if (intent != null) {
			itemContent0 = intent.getStringExtra("product_title_text");
			itemContent1 = intent.getStringExtra("product_subTitle_text1");
			itemContent2 = intent.getStringExtra("product_subTitle_text2");
			itemContent3 = intent.getStringExtra("product_subTitle_text3");
			itemContent4 = intent.getStringExtra("product_subTitle_text4");
			itemContent5 = intent.getStringExtra("product_subTitle_text5");
			itemContent6 = intent.getStringExtra("product_subTitle_text6");
			itemContent7 = intent.getStringExtra("product_subTitle_text7");
			// The ninth row reads the keys ending in 9, so the extra indexes run 1–7 and then 9.
			itemContent8 = intent.getStringExtra("product_subTitle_text9");
			String title0 = intent.getStringExtra("product_title");
			String title1 = intent.getStringExtra("product_subTitle1");
			String title2 = intent.getStringExtra("product_subTitle2");
			String title3 = intent.getStringExtra("product_subTitle3");
			String title4 = intent.getStringExtra("product_subTitle4");
			String title5 = intent.getStringExtra("product_subTitle5");
			String title6 = intent.getStringExtra("product_subTitle6");
			String title7 = intent.getStringExtra("product_subTitle7");
			String title8 = intent.getStringExtra("product_subTitle9");
			String tj = intent.getStringExtra("product_tj");
			String whg = intent.getStringExtra("product_whg");
			textViewContentItem9.setText(tj);
			textViewContentItem10.setText(whg);
			Log.d("ProductParametersDetailsActivity", "title8:" + title8
					+ " whg:" + whg);
			// The ninth title picks a constant by matching "20" or "40" plus FCLS, or "40" or "45"
			// plus feet_tall_ark. The shown value is that constant divided by whg, truncated to
			// int, followed by the only string. Example: title8 equal to "40" plus FCLS with whg
			// "2.5" gives 55 / 2.5 = 22.0, shown as "22" and the suffix. With no match the view is
			// left unchanged. Once a branch matches, Double.valueOf throws on a null or
			// non-numeric whg.
			if (("20" + getString(R.string.FCLS)).equals(title8)) {
				textViewContentItem11.setText(String.valueOf((int) (27 / Double
						.valueOf(whg))) + getString(R.string.only));
			} else if (("40" + getString(R.string.FCLS)).equals(title8)) {
				textViewContentItem11.setText(String.valueOf((int) (55 / Double
						.valueOf(whg))) + getString(R.string.only));
			} else if (("40" + getString(R.string.feet_tall_ark)).equals(title8)) {
				textViewContentItem11.setText(String.valueOf((int) (65 / Double
						.valueOf(whg))) + getString(R.string.only));
			} else if (("45" + getString(R.string.feet_tall_ark)).equals(title8)) {
				textViewContentItem11.setText(String.valueOf((int) (73 / Double
						.valueOf(whg))) + getString(R.string.only));
			}

			// The five arrays are parallel, nine entries each, so index i ties row i's text extra,
			// title extra, container and both text views together.
			String[] arrtitleContent = { itemContent0, itemContent1,
					itemContent2, itemContent3, itemContent4, itemContent5,
					itemContent6, itemContent7, itemContent8 };

			String[] arrtitle = { title0, title1, title2, title3, title4,
					title5, title6, title7, title8 };
			View[] arrtitleView = { viewItem0, viewItem1, viewItem2, viewItem3,
					viewItem4, viewItem5, viewItem6, viewItem7, viewItem8 };
			TextView[] arrtitleTextView = { textViewItem0, textViewItem1,
					textViewItem2, textViewItem3, textViewItem4, textViewItem5,
					textViewItem6, textViewItem7, textViewItem8 };
			TextView[] arrtitleContentTextView = { textViewContentItem0,
					textViewContentItem1, textViewContentItem2,
					textViewContentItem3, textViewContentItem4,
					textViewContentItem5, textViewContentItem6,
					textViewContentItem7, textViewContentItem8 };

			// The label view receives the "_text" extra and the content view receives the title
			// extra. Example: a null or empty title1 hides viewItem1, while the title "Size" shows
			// the row with "Size" in textViewContentItem1.
			for (int i = 0; i < arrtitleTextView.length; i++) {
				if (arrtitle[i] != null && !arrtitle[i].isEmpty()) {
					arrtitleTextView[i].setText(arrtitleContent[i]);
					arrtitleContentTextView[i].setText(arrtitle[i]);
					arrtitleView[i].setVisibility(View.VISIBLE);
				} else {
					arrtitleView[i].setVisibility(View.GONE);
				}

			}
		}
	}
}
