/*
 * Computes a total fabric weight figure and fiber percentages from up to two warp slots and four
 * weft slots. Each slot pairs a density EditText with a yarn Spinner. The slot's set button opens
 * showDialoge, and saving that dialog turns the yarn count, unit and strand choice into the slot's
 * shazhiFloat value and stores its blend ratio text. Submitting needs isChckData to find at least
 * one warp slot and one weft slot with a positive value. It then multiplies density, the unit
 * factor md and shazhiFloat for each slot, sums the six results, and splits each slot's weight
 * into fiber totals using the yarn name from getType. Removing a slot or changing its yarn zeros
 * its value, so the dialog must be saved again before that slot counts.
 */
package com.meltavo.easyhometextile.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the one click listener for the six add and remove icons. The set buttons, the
 * spinners and the submit button each get their own anonymous listener in initView.
 */
public class FabricInquiryActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = "FabricInquiryActivity";
	/**
	 * Density inputs, in slot order: text1 and text2 feed warp slots 1 and 2, and text3 to text6
	 * feed weft slots 3 to 6. At submit a blank field counts as zero density.
	 */
	private EditText text1, text2, text3, text4, text5, text6;
	/**
	 * Yarn choice for each slot, in the same order. The selected item's text is compared with
	 * string resources, and getType maps the please_select item to "".
	 */
	private Spinner spinner1, spinner2, spinner3, spinner4, spinner5, spinner6;
	/**
	 * Each button opens its slot's settings dialog, but only once that slot's spinner and density
	 * are both filled.
	 */
	private Button btn_set, btn_set2, btn_set3, btn_set4, btn_set5, btn_set6;
	private Button fabric_sumbit;
	/**
	 * tv_data1 shows the total weight. tv_data2 to tv_data10 each show one fiber percentage and
	 * are hidden when that fiber is absent.
	 */
	private TextView tv_data1, tv_data2, tv_data3;
	private TextView tv_data4, tv_data5, tv_data6;
	private TextView tv_data7, tv_data8, tv_data9;
	private TextView tv_data10;

	/**
	 * Chooses the density unit. Its listener only sets md, which is read at the next submit.
	 */
	private Spinner spinnerDensity;
	/**
	 * Add and remove icons, dispatched by id in onClick. At submit, each icon's isShown() also
	 * decides whether its slot takes part in the fiber split.
	 */
	private ImageView imageview1, imageview2, imageview3, imageview4;
	private ImageView imageview5, imageview6;
	/**
	 * Containers of the optional slots 2, 4, 5 and 6, shown by addNextItem and hidden by onClick.
	 * Slots 1 and 3 have no container field, and this code never hides them.
	 */
	private View itemView2, itemView4, itemView5, itemView6;

	/**
	 * Text stored for each slot by the dialog: the count as typed ("0" when blank), the unit
	 * letter S, N or D, the strand "1" or "2", and the ratio text, which is "1" when no ratio was
	 * picked. Only chengFenBi is read again later, at submit; the other three are used only inside
	 * the save handler.
	 */
	private String shaZhi1 = "", danWei1 = "", guShu1 = "", chengFenBi1 = "";
	private String shaZhi2 = "", danWei2 = "", guShu2 = "", chengFenBi2 = "";
	private String shaZhi3 = "", danWei3 = "", guShu3 = "", chengFenBi3 = "";
	private String shaZhi4 = "", danWei4 = "", guShu4 = "", chengFenBi4 = "";
	private String shaZhi5 = "", danWei5 = "", guShu5 = "", chengFenBi5 = "";
	private String shaZhi6 = "", danWei6 = "", guShu6 = "", chengFenBi6 = "";
	/**
	 * Value derived for each slot when its dialog is saved. Zero means the slot is unset: it then
	 * adds nothing to the weight sum and cannot satisfy isChckData. Removing the slot or changing
	 * its yarn resets it to zero.
	 */
	private float shazhiFloat1 = 0, shazhiFloat2 = 0, shazhiFloat3 = 0,
			shazhiFloat4 = 0, shazhiFloat5 = 0, shazhiFloat6 = 0;

	/**
	 * Density factor applied to every slot at submit. It is 1.0 for the first unit item and 0.3937
	 * for any other, and starts at 1 to match the first item.
	 */
	private double md = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fabric);
		// The up button only finishes the activity; no result or state is handed back.
		getTitleActionBar().setTitle(R.string.fabric_inquiry);
		getTitleActionBar().setUpListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Runs after setContentView, because every findViewById in initView needs the inflated
		// layout.
		initView();
	}

	@Override
	public void onClick(View v) {

		// Icons 1 (warp) and 3 (weft) add a slot, and the other four remove their own slot. A
		// removal zeros the slot's value before hiding it, so the hidden slot neither adds weight
		// nor satisfies isChckData. Its density text and yarn choice are kept, and it stays unset
		// when shown again until its dialog is saved.
		switch (v.getId()) {
		case R.id.id_imageview1:
			addNextItem(true);
			break;
		case R.id.id_imageview2:
			shazhiFloat2 = 0;
			itemView2.setVisibility(View.GONE);
			break;
		case R.id.id_imageview3:
			addNextItem(false);
			break;
		case R.id.id_imageview4:
			shazhiFloat4 = 0;
			itemView4.setVisibility(View.GONE);
			break;
		case R.id.id_imageview5:
			shazhiFloat5 = 0;
			itemView5.setVisibility(View.GONE);
			break;
		case R.id.id_imageview6:
			shazhiFloat6 = 0;
			itemView6.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 添加下一项设置
	 * 
	 * @param isjs
	 *            true 经纱 ，false 纬纱
	 */
	private void addNextItem(boolean isjs) {
		// Warp has only one optional slot, so pressing the icon while slot 2 is on screen just
		// shows the limit toast.
		if (isjs) {
			if (itemView2.isShown()) {
				ToastUtils.showToast(this, R.string.fabric_js_max_num);
			} else {
				itemView2.setVisibility(View.VISIBLE);
			}
		} else {
			// Weft slots are revealed in the fixed order 4, 5, 6, taking the first one that is not
			// on screen. For example, if 5 was removed while 4 and 6 are shown, the next press
			// reveals 5. With all three shown, the press only shows the limit toast.
			if (!itemView4.isShown()) {
				itemView4.setVisibility(View.VISIBLE);
			} else if (!itemView5.isShown()) {
				itemView5.setVisibility(View.VISIBLE);
			} else if (!itemView6.isShown()) {
				itemView6.setVisibility(View.VISIBLE);
			} else {
				ToastUtils.showToast(this, R.string.fabric_ws_max_num);
			}
		}
	}

	private void initView() {
		// These containers are only shown or hidden, so they are kept as plain Views without a
		// cast.
		itemView2 = findViewById(R.id.id_liner_2);
		itemView4 = findViewById(R.id.id_liner_4);
		itemView5 = findViewById(R.id.id_liner_5);
		itemView6 = findViewById(R.id.id_liner_6);

		imageview1 = (ImageView) findViewById(R.id.id_imageview1);
		imageview2 = (ImageView) findViewById(R.id.id_imageview2);
		imageview3 = (ImageView) findViewById(R.id.id_imageview3);
		imageview4 = (ImageView) findViewById(R.id.id_imageview4);
		imageview5 = (ImageView) findViewById(R.id.id_imageview5);
		imageview6 = (ImageView) findViewById(R.id.id_imageview6);

		// All six icons route to the activity's onClick, which tells them apart by view id.
		imageview1.setOnClickListener(this);
		imageview2.setOnClickListener(this);
		imageview3.setOnClickListener(this);
		imageview4.setOnClickListener(this);
		imageview5.setOnClickListener(this);
		imageview6.setOnClickListener(this);

		tv_data1 = (TextView) findViewById(R.id.tv_data1);
		tv_data2 = (TextView) findViewById(R.id.tv_data2);
		tv_data3 = (TextView) findViewById(R.id.tv_data3);
		tv_data4 = (TextView) findViewById(R.id.tv_data4);
		tv_data5 = (TextView) findViewById(R.id.tv_data5);
		tv_data6 = (TextView) findViewById(R.id.tv_data6);
		tv_data7 = (TextView) findViewById(R.id.tv_data7);
		tv_data8 = (TextView) findViewById(R.id.tv_data8);
		tv_data9 = (TextView) findViewById(R.id.tv_data9);
		tv_data10 = (TextView) findViewById(R.id.tv_data10);

		// Only the unit spinner for density is held here; the six yarn spinners are looked up
		// further down next to their fields.
		spinnerDensity = (Spinner) findViewById(R.id.iv_spinner_density);

		// Example: density 100 with the second unit chosen becomes 100 × 0.3937 = 39.37 at submit.
		// Changing the unit does not recompute a result already on screen.
		spinnerDensity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (position == 0) {
					md = 1.0;
				} else {
					md = 0.3937;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		text1 = (EditText) findViewById(R.id.iv_text1);
		spinner1 = (Spinner) findViewById(R.id.iv_spinner1);
		btn_set = (Button) findViewById(R.id.iv_btn_set);

		// A slot's dialog opens only when its yarn is not the please_select item and its density
		// text is not blank. The density is checked here but not parsed. The selected yarn name is
		// passed on so the dialog can pick its fields and default unit.
		btn_set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Slots 1 and 2 show the warp message, and slots 3 to 6 show the weft message.
				if ((spinner1.getSelectedItem().toString()
						.equals(getString(R.string.please_select)))
						|| text1.getText().toString().trim().length() <= 0) {
					ToastUtils.showToast(getApplicationContext(), "请填写经纱密度和成分");
				} else {
					// The slot number tells the save handler which group of per-slot fields to
					// write.
					showDialoge(1, spinner1.getSelectedItem().toString());
				}
			}
		});

		text2 = (EditText) findViewById(R.id.iv_text2);
		spinner2 = (Spinner) findViewById(R.id.iv_spinner2);
		btn_set2 = (Button) findViewById(R.id.iv_btn_set2);
		// Same check as slot 1, for warp slot 2.
		btn_set2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ((spinner2.getSelectedItem().toString()
						.equals(getString(R.string.please_select)))
						|| text2.getText().toString().trim().length() <= 0) {
					ToastUtils.showToast(getApplicationContext(), "请填写经纱密度和成分");
				} else {
					showDialoge(2, spinner2.getSelectedItem().toString());

				}
			}
		});

		text3 = (EditText) findViewById(R.id.iv_text3);
		spinner3 = (Spinner) findViewById(R.id.iv_spinner3);
		btn_set3 = (Button) findViewById(R.id.iv_btn_set3);
		// Weft slot 3; slots 4 to 6 below repeat this check with their own views and slot number.
		btn_set3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ((spinner3.getSelectedItem().toString()
						.equals(getString(R.string.please_select)))
						|| text3.getText().toString().trim().length() <= 0) {
					ToastUtils.showToast(getApplicationContext(), "请填写纬纱密度和成分");
				} else {
					showDialoge(3, spinner3.getSelectedItem().toString());
				}
			}
		});

		text4 = (EditText) findViewById(R.id.iv_text4);
		spinner4 = (Spinner) findViewById(R.id.iv_spinner4);
		btn_set4 = (Button) findViewById(R.id.iv_btn_set4);
		btn_set4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ((spinner4.getSelectedItem().toString()
						.equals(getString(R.string.please_select)))
						|| text4.getText().toString().trim().length() <= 0) {
					ToastUtils.showToast(getApplicationContext(), "请填写纬纱密度和成分");
				} else {
					showDialoge(4, spinner4.getSelectedItem().toString());

				}
			}
		});

		text5 = (EditText) findViewById(R.id.iv_text5);
		spinner5 = (Spinner) findViewById(R.id.iv_spinner5);
		btn_set5 = (Button) findViewById(R.id.iv_btn_set5);
		btn_set5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ((spinner5.getSelectedItem().toString()
						.equals(getString(R.string.please_select)))
						|| text5.getText().toString().trim().length() <= 0) {
					ToastUtils.showToast(getApplicationContext(), "请填写纬纱密度和成分");
				} else {
					showDialoge(5, spinner5.getSelectedItem().toString());

				}
			}
		});

		text6 = (EditText) findViewById(R.id.iv_text6);
		spinner6 = (Spinner) findViewById(R.id.iv_spinner6);
		btn_set6 = (Button) findViewById(R.id.iv_btn_set6);
		btn_set6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ((spinner6.getSelectedItem().toString()
						.equals(getString(R.string.please_select)))
						|| text6.getText().toString().trim().length() <= 0) {
					ToastUtils.showToast(getApplicationContext(), "请填写纬纱密度和成分");
				} else {
					showDialoge(6, spinner6.getSelectedItem().toString());

				}
			}
		});

		// A slot's saved values belong to the yarn its dialog was saved for, so choosing another
		// yarn leaves the slot unset until its dialog is saved again.
		AdapterView.OnItemSelectedListener yarnChanged = new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// One listener serves all six spinners and tells them apart by identity; the final
				// else stands for spinner6. Spinner also reports its starting selection after
				// layout, which at creation only sets a value that is already zero.
				if (parent == spinner1) {
					shazhiFloat1 = 0;
				} else if (parent == spinner2) {
					shazhiFloat2 = 0;
				} else if (parent == spinner3) {
					shazhiFloat3 = 0;
				} else if (parent == spinner4) {
					shazhiFloat4 = 0;
				} else if (parent == spinner5) {
					shazhiFloat5 = 0;
				} else {
					shazhiFloat6 = 0;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};
		// The listener is attached after the fields are found, so every spinner it compares
		// against is already assigned.
		spinner1.setOnItemSelectedListener(yarnChanged);
		spinner2.setOnItemSelectedListener(yarnChanged);
		spinner3.setOnItemSelectedListener(yarnChanged);
		spinner4.setOnItemSelectedListener(yarnChanged);
		spinner5.setOnItemSelectedListener(yarnChanged);
		spinner6.setOnItemSelectedListener(yarnChanged);

		fabric_sumbit = (Button) findViewById(R.id.fabric_sumbit);
		// Submit recomputes everything from the current views and fields, so pressing it twice
		// with no change gives the same result.
		fabric_sumbit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing is computed or changed on screen unless isChckData passes; otherwise it
				// shows its own toast.
				if (isChckData()) {
					Log.d(TAG, "MD:" + md);
					Log.d(TAG, "shazhiFloat1:" + shazhiFloat1);
					Log.d(TAG, "shazhiFloat2:" + shazhiFloat2);
					Log.d(TAG, "shazhiFloat3:" + shazhiFloat3);
					Log.d(TAG, "shazhiFloat4:" + shazhiFloat4);
					Log.d(TAG, "shazhiFloat5:" + shazhiFloat5);
					Log.d(TAG, "shazhiFloat6:" + shazhiFloat6);

					// Weight of one slot: density × md × shazhiFloat × 100 / 9000, then × 1.08 for
					// warp or × 1.05 for weft. The arithmetic runs in double from md onward.
					// Example: density 100, md 1 and an S count of 40 single (shazhiFloat 132.875)
					// give 1328750 / 9000 = 147.64, and × 1.08 = 159.45. A blank density makes the
					// slot 0.
					double jingCount1 = (text1.getText().toString().trim().length() <= 0 ? 0
									: Float.valueOf(text1.getText().toString()))
							* md
							* shazhiFloat1
							* 100 / 9000 * 1.08f;
					double jingCount2 = (text2.getText().toString().trim().length() <= 0 ? 0
									: Float.valueOf(text2.getText().toString()))
							* md
							* shazhiFloat2
							* 100 / 9000 * 1.08f;
					// Weft example: density 80, md 1 and a D count of 75 single (shazhiFloat 75)
					// give 600000 / 9000 = 66.67, and × 1.05 = 70.00.
					double weiCount1 = (text3.getText().toString().trim().length() <= 0 ? 0
									: Float.valueOf(text3.getText().toString()))
							* md
							* shazhiFloat3
							* 100 / 9000 * 1.05f;
					double weiCount2 = (text4.getText().toString().trim().length() <= 0 ? 0
									: Float.valueOf(text4.getText().toString()))
							* md
							* shazhiFloat4
							* 100 / 9000 * 1.05f;
					double weiCount3 = (text5.getText().toString().trim().length() <= 0 ? 0
									: Float.valueOf(text5.getText().toString()))
							* md
							* shazhiFloat5
							* 100 / 9000 * 1.05f;
					double weiCount4 = (text6.getText().toString().trim().length() <= 0 ? 0
									: Float.valueOf(text6.getText().toString()))
							* md
							* shazhiFloat6
							* 100 / 9000 * 1.05f;

					Log.d(TAG, "jingCount1:" + jingCount1 + " jingCount2:"
							+ jingCount2 + " weiCount1:" + weiCount1);
					Log.d(TAG, " weiCount1:" + weiCount1 + " weiCount2:"
							+ weiCount2 + " weiCount3:" + weiCount3);
					// 面料密度总克重
					double totalWeight = jingCount1 + jingCount2 + weiCount1
							+ weiCount2 + weiCount3 + weiCount4;
					// Two decimals in the default locale, followed by the square_metre_gram_weight
					// text. With the two examples above it reads 229.45, the sum of 159.45 and
					// 70.00.
					tv_data1.setText(String.format("%.2f", totalWeight)
							+ getString(R.string.square_metre_gram_weight));

					// 所有经纬纱的纯棉成分之和
					double quanMianShaTotal = 0;
					// 所有经纬纱的纯涤成分之和
					double tiaolunTotal = 0;
					// 所有经纬纱的纯锦成分之和
					double jingmianTotal = 0;
					// 所有经纬纱的纯粘成分之和
					double lianjiaoTotal = 0;
					// 所有经纬纱的纯氨成分之和
					double anlunTotal = 0;
					// 所有经纬纱的纯莫成分之和
					double mdrTotal = 0;
					// 所有经纬纱的纯麻成分之和
					double maTotal = 0;
					// 所有经纬纱的纯毛成分之和
					double maoTotal = 0;
					// 所有经纬纱的纯真丝成分之和
					double zhensTotal = 0;
					// A slot joins the fiber split only if its weight is positive and its icon is
					// on screen. isShown() is true only while the view and all its ancestors are
					// visible. The yarn name at the matching getType index (0 for slot 1) picks
					// the totals. A name matching no branch adds nothing, so its weight stays in
					// totalWeight but appears in no percentage.
					if (jingCount1 > 0 && imageview1.isShown()) {
						Log.d(TAG, "jing1");
						// Each comparison calls getType again, which builds a new list from all
						// six spinners as they are at that moment.
						if (getType().get(0).equals(
								getString(R.string.all_cotton_yarn))) {
							// 纯棉
							quanMianShaTotal += jingCount1;
						} else if (getType().get(0)
								.equals(getString(
										R.string.polyester_cotton_yarn_polyester_cotton_yarn))) {
							// 涤棉
							float chengfen = getChenFen(chengFenBi1, 1);
							// In this blend the second ratio part goes to cotton and the first to
							// tiaolunTotal. Example: weight 200 with ratio "65/35" adds 35 / 100 ×
							// 200 = 70 to quanMianShaTotal and 130 to tiaolunTotal.
							quanMianShaTotal += chengfen / 100 * jingCount1;
							Log.d(TAG, "quanMianShaTotal:"
									+ quanMianShaTotal);
							float chengfen2 = getChenFen(chengFenBi1, 0);
							tiaolunTotal += chengfen2 / 100 * jingCount1;
						}
						// 粘棉
						else if (getType()
								.get(0)
								.equals(getString(R.string.cotton_viscose_yarn_cotton_viscose))) {
							// In this blend the first part is cotton and the second goes to
							// lianjiaoTotal. For example, "60/40" on a weight of 100 gives 60 and
							// 40.
							float chengfen = getChenFen(chengFenBi1, 0);
							quanMianShaTotal += chengfen / 100 * jingCount1;

							float chengfen2 = getChenFen(chengFenBi1, 1);
							lianjiaoTotal += chengfen2 / 100 * jingCount1;
						}
						// 涤粘
						else if (getType()
								.get(0)
								.equals(getString(R.string.polyester_viscose_yarn_polyester_viscose))) {
							// The first part goes to tiaolunTotal and the second to lianjiaoTotal.
							float chengfen = getChenFen(chengFenBi1, 0);
							tiaolunTotal += chengfen / 100 * jingCount1;

							float chengfen2 = getChenFen(chengFenBi1, 1);
							lianjiaoTotal = (chengfen2 / 100 * jingCount1);
						}
						// 涤或春涛纱
						else if (getType().get(0)
								.equals(getString(R.string.polyester))
								|| getType().get(0)
										.equals(getString(R.string.chuntaosha))) {
							// Both names tested in this branch add their whole weight to
							// tiaolunTotal.
							tiaolunTotal += jingCount1;
						}
						// 锦
						else if (getType().get(0)
								.equals(getString(R.string.nylon))) {
							jingmianTotal += jingCount1;
						}
						// 粘
						else if (getType().get(0)
								.equals(getString(R.string.viscose))) {
							lianjiaoTotal += jingCount1;
						}
						// 氨纶
						else if (getType().get(0)
								.equals(getString(R.string.spandex))) {
							anlunTotal += jingCount1;
						}
						// 莫代尔
						else if (getType().get(0)
								.equals(getString(R.string.modal))) {
							mdrTotal += jingCount1;
						}
						// 麻
						else if (getType().get(0)
								.equals(getString(R.string.hemp))) {
							maTotal += jingCount1;
						}
						// 毛
						else if (getType().get(0).equals(
								getString(R.string.mao))) {
							maoTotal += jingCount1;
						}
						// 真丝
						else if (getType().get(0).equals(
								getString(R.string.pure_silk))) {
							zhensTotal += jingCount1;
						}
					}
					// Warp slot 2 uses getType index 1 and chengFenBi2, with the same branch order
					// and ratio part order as slot 1.
					if (jingCount2 > 0 && imageview2.isShown()) {
						Log.d(TAG, "jing2");
						if (getType().get(1).equals(
								getString(R.string.all_cotton_yarn))) {
							// 纯棉
							quanMianShaTotal += jingCount2;
						} else if (getType()
								.get(1)
								.equals(getString(
										R.string.polyester_cotton_yarn_polyester_cotton_yarn))) {
							// 涤棉
							float chengfen = getChenFen(chengFenBi2, 1);
							// As in slot 1, the second ratio part goes to cotton and the first to
							// polyester.
							quanMianShaTotal += chengfen / 100 * jingCount2;

							float chengfen2 = getChenFen(chengFenBi2, 0);
							tiaolunTotal += chengfen2 / 100 * jingCount2;
							Log.d(TAG, "quanMianShaTotal:"
									+ quanMianShaTotal);
						}
						// 粘棉
						else if (getType()
								.get(1)
								.equals(getString(R.string.cotton_viscose_yarn_cotton_viscose))) {
							float chengfen = getChenFen(chengFenBi2, 0);
							quanMianShaTotal += chengfen / 100 * jingCount2;

							float chengfen2 = getChenFen(chengFenBi2, 1);
							lianjiaoTotal += chengfen2 / 100 * jingCount2;
						}
						// 涤粘
						else if (getType()
								.get(1)
								.equals(getString(R.string.polyester_viscose_yarn_polyester_viscose))) {
							float chengfen = getChenFen(chengFenBi2, 0);
							tiaolunTotal += chengfen / 100 * jingCount2;

							float chengfen2 = getChenFen(chengFenBi2, 1);
							lianjiaoTotal += chengfen2 / 100 * jingCount2;
						}
						// 涤或春涛纱
						else if (getType().get(1)
								.equals(getString(R.string.polyester))
								|| getType().get(1)
										.equals(getString(R.string.chuntaosha))) {
							tiaolunTotal += jingCount2;
						}
						// 锦
						else if (getType().get(1)
								.equals(getString(R.string.nylon))) {
							jingmianTotal += jingCount2;
						}
						// 粘
						else if (getType().get(1)
								.equals(getString(R.string.viscose))) {
							lianjiaoTotal += jingCount2;
						}
						// 氨纶
						else if (getType().get(1)
								.equals(getString(R.string.spandex))) {
							anlunTotal += jingCount2;
						}
						// 莫代尔
						else if (getType().get(1)
								.equals(getString(R.string.modal))) {
							mdrTotal += jingCount2;
						}
						// 麻
						else if (getType().get(1)
								.equals(getString(R.string.hemp))) {
							maTotal += jingCount2;
						}
						// 毛
						else if (getType().get(1).equals(
								getString(R.string.mao))) {
							maoTotal += jingCount2;
						}
						// 真丝
						else if (getType().get(1).equals(
								getString(R.string.pure_silk))) {
							zhensTotal += jingCount2;
						}
					}

					// Weft slot 3 uses getType index 2 and chengFenBi3. Its weight already carries
					// the 1.05 factor, so the split only divides it by fiber.
					if (weiCount1 > 0 && imageview3.isShown()) {
						Log.d(TAG, "wei1");
						if (getType().get(2).equals(
								getString(R.string.all_cotton_yarn))) {
							// 纯棉
							quanMianShaTotal += weiCount1;
						} else if (getType()
								.get(2)
								.equals(getString(
										R.string.polyester_cotton_yarn_polyester_cotton_yarn))) {
							// 涤棉
							float chengfen = getChenFen(chengFenBi3, 1);
							quanMianShaTotal += chengfen / 100 * weiCount1;

							float chengfen2 = getChenFen(chengFenBi3, 0);
							tiaolunTotal += chengfen2 / 100 * weiCount1;
							Log.d(TAG, "quanMianShaTotal:"
									+ quanMianShaTotal);
						}
						// 粘棉
						else if (getType()
								.get(2)
								.equals(getString(R.string.cotton_viscose_yarn_cotton_viscose))) {
							float chengfen = getChenFen(chengFenBi3, 0);
							quanMianShaTotal += chengfen / 100 * weiCount1;

							float chengfen2 = getChenFen(chengFenBi3, 1);
							lianjiaoTotal += chengfen2 / 100 * weiCount1;
						}
						// 涤粘
						else if (getType()
								.get(2)
								.equals(getString(R.string.polyester_viscose_yarn_polyester_viscose))) {
							float chengfen = getChenFen(chengFenBi3, 0);
							tiaolunTotal += chengfen / 100 * weiCount1;

							float chengfen2 = getChenFen(chengFenBi3, 1);
							lianjiaoTotal += chengfen2 / 100 * weiCount1;
						}

						// 涤或春涛纱
						else if (getType().get(2)
								.equals(getString(R.string.polyester))
								|| getType().get(2)
										.equals(getString(R.string.chuntaosha))) {
							tiaolunTotal += weiCount1;
						}
						// 锦
						else if (getType().get(2)
								.equals(getString(R.string.nylon))) {
							jingmianTotal += weiCount1;
						}
						// 粘
						else if (getType().get(2)
								.equals(getString(R.string.viscose))) {
							lianjiaoTotal += weiCount1;
						}
						// 氨纶
						else if (getType().get(2)
								.equals(getString(R.string.spandex))) {
							anlunTotal += weiCount1;
						}
						// 莫代尔
						else if (getType().get(2)
								.equals(getString(R.string.modal))) {
							mdrTotal += weiCount1;
						}
						// 麻
						else if (getType().get(2)
								.equals(getString(R.string.hemp))) {
							maTotal += weiCount1;
						}
						// 毛
						else if (getType().get(2).equals(
								getString(R.string.mao))) {
							maoTotal += weiCount1;
						}
						// 真丝
						else if (getType().get(2).equals(
								getString(R.string.pure_silk))) {
							zhensTotal += weiCount1;
						}
					}

					// Weft slot 4 uses getType index 3 and chengFenBi4.
					if (weiCount2 > 0 && imageview4.isShown()) {
						Log.d(TAG, "wei2");
						if (getType().get(3).equals(
								getString(R.string.all_cotton_yarn))) {
							// 纯棉
							quanMianShaTotal += weiCount2;
						} else if (getType()
								.get(3)
								.equals(getString(
										R.string.polyester_cotton_yarn_polyester_cotton_yarn))) {
							// 涤棉
							float chengfen = getChenFen(chengFenBi4, 1);
							quanMianShaTotal += chengfen / 100 * weiCount2;

							float chengfen2 = getChenFen(chengFenBi4, 0);
							tiaolunTotal += chengfen2 / 100 * weiCount2;
							Log.d(TAG, "quanMianShaTotal:"
									+ quanMianShaTotal);
						}
						// 粘棉
						else if (getType()
								.get(3)
								.equals(getString(R.string.cotton_viscose_yarn_cotton_viscose))) {
							float chengfen = getChenFen(chengFenBi4, 0);
							quanMianShaTotal += chengfen / 100 * weiCount2;

							float chengfen2 = getChenFen(chengFenBi4, 1);
							lianjiaoTotal += chengfen2 / 100 * weiCount2;
						}
						// 涤粘
						else if (getType()
								.get(3)
								.equals(getString(R.string.polyester_viscose_yarn_polyester_viscose))) {
							float chengfen = getChenFen(chengFenBi4, 0);
							tiaolunTotal += chengfen / 100 * weiCount2;

							float chengfen2 = getChenFen(chengFenBi4, 1);
							lianjiaoTotal += chengfen2 / 100 * weiCount2;
						}
						// 涤或春涛纱
						else if (getType().get(3)
								.equals(getString(R.string.polyester))
								|| getType().get(3)
										.equals(getString(R.string.chuntaosha))) {
							tiaolunTotal += weiCount2;
						}
						// 锦
						else if (getType().get(3)
								.equals(getString(R.string.nylon))) {
							jingmianTotal += weiCount2;
						}
						// 粘
						else if (getType().get(3)
								.equals(getString(R.string.viscose))) {
							lianjiaoTotal += weiCount2;
						}
						// 氨纶
						else if (getType().get(3)
								.equals(getString(R.string.spandex))) {
							anlunTotal += weiCount2;
						}
						// 莫代尔
						else if (getType().get(3)
								.equals(getString(R.string.modal))) {
							mdrTotal += weiCount2;
						}
						// 麻
						else if (getType().get(3)
								.equals(getString(R.string.hemp))) {
							maTotal += weiCount2;
						}
						// 毛
						else if (getType().get(3).equals(
								getString(R.string.mao))) {
							maoTotal += weiCount2;
						}
						// 真丝
						else if (getType().get(3).equals(
								getString(R.string.pure_silk))) {
							zhensTotal += weiCount2;
						}
					}

					// Weft slot 5 uses getType index 4 and chengFenBi5.
					if (weiCount3 > 0 && imageview5.isShown()) {
						Log.d(TAG, "wei3");
						if (getType().get(4).equals(
								getString(R.string.all_cotton_yarn))) {
							// 纯棉
							quanMianShaTotal += weiCount3;
						} else if (getType()
								.get(4)
								.equals(getString(
										R.string.polyester_cotton_yarn_polyester_cotton_yarn))) {
							// 涤棉
							float chengfen = getChenFen(chengFenBi5, 1);
							quanMianShaTotal += chengfen / 100 * weiCount3;

							float chengfen2 = getChenFen(chengFenBi5, 0);
							tiaolunTotal += chengfen2 / 100 * weiCount3;
							Log.d(TAG, "quanMianShaTotal:"
									+ quanMianShaTotal);
						}
						// 粘棉
						else if (getType()
								.get(4)
								.equals(getString(R.string.cotton_viscose_yarn_cotton_viscose))) {
							float chengfen = getChenFen(chengFenBi5, 0);
							quanMianShaTotal += chengfen / 100 * weiCount3;

							float chengfen2 = getChenFen(chengFenBi5, 1);
							lianjiaoTotal += chengfen2 / 100 * weiCount3;
						}
						// 涤粘
						else if (getType()
								.get(4)
								.equals(getString(R.string.polyester_viscose_yarn_polyester_viscose))) {
							float chengfen = getChenFen(chengFenBi5, 0);
							tiaolunTotal += chengfen / 100 * weiCount3;

							float chengfen2 = getChenFen(chengFenBi5, 1);
							lianjiaoTotal += chengfen2 / 100 * weiCount3;
						}
						// 涤或春涛纱
						else if (getType().get(4)
								.equals(getString(R.string.polyester))
								|| getType().get(4)
										.equals(getString(R.string.chuntaosha))) {
							tiaolunTotal += weiCount3;
						}
						// 锦
						else if (getType().get(4)
								.equals(getString(R.string.nylon))) {
							jingmianTotal += weiCount3;
						}
						// 粘
						else if (getType().get(4)
								.equals(getString(R.string.viscose))) {
							lianjiaoTotal += weiCount3;
						}
						// 氨纶
						else if (getType().get(4)
								.equals(getString(R.string.spandex))) {
							anlunTotal += weiCount3;
						}
						// 莫代尔
						else if (getType().get(4)
								.equals(getString(R.string.modal))) {
							mdrTotal += weiCount3;
						}
						// 麻
						else if (getType().get(4)
								.equals(getString(R.string.hemp))) {
							maTotal += weiCount3;
						}
						// 毛
						else if (getType().get(4).equals(
								getString(R.string.mao))) {
							maoTotal += weiCount3;
						}
						// 真丝
						else if (getType().get(4).equals(
								getString(R.string.pure_silk))) {
							zhensTotal += weiCount3;
						}
					}

					// Weft slot 6 uses getType index 5 and chengFenBi6.
					if (weiCount4 > 0 && imageview6.isShown()) {
						Log.d(TAG, "wei4");
						if (getType().get(5).equals(
								getString(R.string.all_cotton_yarn))) {
							// 纯棉
							quanMianShaTotal += weiCount4;
						} else if (getType()
								.get(5)
								.equals(getString(
										R.string.polyester_cotton_yarn_polyester_cotton_yarn))) {
							// 涤棉
							float chengfen = getChenFen(chengFenBi6, 1);
							quanMianShaTotal += chengfen / 100 * weiCount4;

							float chengfen2 = getChenFen(chengFenBi6, 0);
							tiaolunTotal += chengfen2 / 100 * weiCount4;
							Log.d(TAG, "quanMianShaTotal:"
									+ quanMianShaTotal);
						}
						// 粘棉
						else if (getType()
								.get(5)
								.equals(getString(R.string.cotton_viscose_yarn_cotton_viscose))) {
							float chengfen = getChenFen(chengFenBi6, 0);
							quanMianShaTotal += chengfen / 100 * weiCount4;

							float chengfen2 = getChenFen(chengFenBi6, 1);
							lianjiaoTotal += chengfen2 / 100 * weiCount4;
						}
						// 涤粘
						else if (getType()
								.get(5)
								.equals(getString(R.string.polyester_viscose_yarn_polyester_viscose))) {
							float chengfen = getChenFen(chengFenBi6, 0);
							tiaolunTotal += chengfen / 100 * weiCount4;

							float chengfen2 = getChenFen(chengFenBi6, 1);
							lianjiaoTotal += chengfen2 / 100 * weiCount4;
						}

						// 涤或春涛纱
						else if (getType().get(5)
								.equals(getString(R.string.polyester))
								|| getType().get(5)
										.equals(getString(R.string.chuntaosha))) {
							tiaolunTotal += weiCount4;
						}
						// 锦
						else if (getType().get(5)
								.equals(getString(R.string.nylon))) {
							jingmianTotal += weiCount4;
						}
						// 粘
						else if (getType().get(5)
								.equals(getString(R.string.viscose))) {
							lianjiaoTotal += weiCount4;
						}
						// 氨纶
						else if (getType().get(5)
								.equals(getString(R.string.spandex))) {
							anlunTotal += weiCount4;
						}
						// 莫代尔
						else if (getType().get(5)
								.equals(getString(R.string.modal))) {
							mdrTotal += weiCount4;
						}
						// 麻
						else if (getType().get(5)
								.equals(getString(R.string.hemp))) {
							maTotal += weiCount4;
						}
						// 毛
						else if (getType().get(5).equals(
								getString(R.string.mao))) {
							maoTotal += weiCount4;
						}
						// 真丝
						else if (getType().get(5).equals(
								getString(R.string.pure_silk))) {
							zhensTotal += weiCount4;
						}
					}
					Log.i("syso", "=====>jingCount1=" + jingCount1
							+ "   jingCount2=" + jingCount2 + "  weiCount1="
							+ weiCount1 + "  weiCount2=" + weiCount2
							+ "   weiCount3=" + weiCount3 + "  weiCount4="
							+ weiCount4);

					Log.i(TAG, "quanMianShaTotal:" + quanMianShaTotal
							+ " totalWeight:" + totalWeight);
					// 所占比例
					if (quanMianShaTotal > 0) {
						tv_data2.setVisibility(View.VISIBLE);
						tv_data2.setText(getString(R.string.all_cotton_yarn)
								+ "  " + quanMianShaTotal / totalWeight * 100
								+ "%");
					} else {
						tv_data2.setVisibility(View.GONE);
					}

					// Polyester yarn adds here, and so does the polyester part of both polyester
					// blends.
					if (tiaolunTotal > 0) {
						tv_data3.setVisibility(View.VISIBLE);
						tv_data3.setText(getString(R.string.polyester) + "  "
								+ tiaolunTotal / totalWeight * 100 + "%");
					} else {
						tv_data3.setVisibility(View.GONE);
					}
					// Only the single-fiber nylon branch adds to jingmianTotal.
					if (jingmianTotal > 0) {
						tv_data4.setVisibility(View.VISIBLE);
						tv_data4.setText(getString(R.string.nylon) + "  "
								+ jingmianTotal / totalWeight * 100 + "%");
					} else {
						tv_data4.setVisibility(View.GONE);
					}

					// Plain viscose adds here, together with the viscose part of both viscose
					// blends.
					if (lianjiaoTotal > 0) {
						tv_data5.setVisibility(View.VISIBLE);
						tv_data5.setText(getString(R.string.viscose) + "  "
								+ lianjiaoTotal / totalWeight * 100 + "%");
					} else {
						tv_data5.setVisibility(View.GONE);
					}
					// Each of these remaining lines takes only its single-fiber branch, with
					// nothing from any blend.
					if (anlunTotal > 0) {
						tv_data6.setVisibility(View.VISIBLE);
						tv_data6.setText(getString(R.string.spandex) + "  "
								+ anlunTotal / totalWeight * 100 + "%");
					} else {
						tv_data6.setVisibility(View.GONE);
					}
					if (mdrTotal > 0) {
						tv_data7.setVisibility(View.VISIBLE);
						tv_data7.setText(getString(R.string.modal) + "  "
								+ mdrTotal / totalWeight * 100 + "%");
					} else {
						tv_data7.setVisibility(View.GONE);
					}

					if (maTotal > 0) {
						tv_data8.setVisibility(View.VISIBLE);
						tv_data8.setText(getString(R.string.ma) + "  " + maTotal
								/ totalWeight * 100 + "%");
					} else {
						tv_data8.setVisibility(View.GONE);
					}
					if (maoTotal > 0) {
						tv_data9.setVisibility(View.VISIBLE);
						tv_data9.setText(getString(R.string.mao) + "  "
								+ maoTotal / totalWeight * 100 + "%");
					} else {
						tv_data9.setVisibility(View.GONE);
					}

					if (zhensTotal > 0) {
						tv_data10.setVisibility(View.VISIBLE);
						tv_data10.setText(getString(R.string.pure_silk) + "  "
								+ zhensTotal / totalWeight * 100 + "%");
					} else {
						tv_data10.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	/**
	 * 取成分比（以“/”分隔）中的第 type 项
	 * 
	 * @param chengFenBi
	 *            成分比，如 a/b
	 * @param type
	 *            0：第一项 , 1：第二项
	 */
	private float getChenFen(String chengFenBi, int type) {
		// Splits on "/" and parses the part at index type; "65/35" gives 65.0 for type 0 and 35.0
		// for type 1. Callers only pass 0 or 1, so a call with 1 needs text with at least two
		// parts.
		String[] temp = chengFenBi.split("/");
		return Float.valueOf(temp[type]);
	}

	/**
	 * 获取选择的面料 类型
	 */
	private List<String> getType() {
		// Index i holds the yarn name of slot i + 1, or "" on please_select, so a placeholder slot
		// matches no yarn branch at submit. A new list is built on every call.
		List<String> types = new ArrayList<String>();
		types.add(spinner1.getSelectedItem().toString()
				.equals(getString(R.string.please_select)) ? "" : spinner1
				.getSelectedItem().toString());
		types.add(spinner2.getSelectedItem().toString()
				.equals(getString(R.string.please_select)) ? "" : spinner2
				.getSelectedItem().toString());
		types.add(spinner3.getSelectedItem().toString()
				.equals(getString(R.string.please_select)) ? "" : spinner3
				.getSelectedItem().toString());
		types.add(spinner4.getSelectedItem().toString()
				.equals(getString(R.string.please_select)) ? "" : spinner4
				.getSelectedItem().toString());
		types.add(spinner5.getSelectedItem().toString()
				.equals(getString(R.string.please_select)) ? "" : spinner5
				.getSelectedItem().toString());
		types.add(spinner6.getSelectedItem().toString()
				.equals(getString(R.string.please_select)) ? "" : spinner6
				.getSelectedItem().toString());
		return types;
	}

	/**
	 * 检验数据 经，纬纱密度面料和成分设置
	 */
	private boolean isChckData() {
		// & evaluates both sides, but neither side has side effects, so the result is the same as
		// with &&. Warp is checked first, so when neither side is set only the warp toast appears.
		// A value only becomes positive when a dialog is saved, so each side needs one saved slot.
		if (shazhiFloat1 <= 0 & shazhiFloat2 <= 0) {
			ToastUtils.showToast(getApplicationContext(), R.string.one_jinsha);
		} else if (shazhiFloat3 <= 0 & shazhiFloat4 <= 0
				& shazhiFloat5 <= 0 & shazhiFloat6 <= 0) {
			ToastUtils.showToast(getApplicationContext(), R.string.one_weisha);
		} else {
			return true;
		}
		return false;
	}

	/**
	 * The default unit applied when a dialog is saved. A yarn that is in neither list below gets
	 * "D", whatever the previous dialog left.
	 */
	public String danwei = "D";

	/**
	 * Builds the settings dialog for slot (1 to 6) and yarn `name`. Saving writes only that
	 * slot's fields.
	 */
	@SuppressLint("InflateParams")
	public void showDialoge(final int slot, final String name) {
		// A new dialog view is inflated on every call, so each dialog starts from the layout's
		// defaults and never from a previous dialog's choices.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final LinearLayout layoutDialog = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.common_fabric_setting, null);
		// The visibility blocks run in order and each sets only its own groups; a name matched by
		// none keeps the layout's visibility. These settings matter at save, where the unit and
		// strand radios are read only while their group is on screen.
		if (name.equals(getString(R.string.taolunchangsi))
				|| name.equals(getString(R.string.spandex))
				|| name.equals(getString(R.string.nylon))) {
			// These yarns take only the count, so at save the unit is the danwei default and the
			// strand stays 1.
			layoutDialog.findViewById(R.id.id_danwei).setVisibility(View.GONE);
			layoutDialog.findViewById(R.id.id_gushu).setVisibility(View.GONE);
			layoutDialog.findViewById(R.id.line_chengfennbi).setVisibility(
					View.GONE);
		}

		if (name.equals(getString(R.string.all_cotton_yarn))
				|| name.equals(getString(R.string.chuntaosha))
				|| name.equals(getString(R.string.viscose))
				|| name.equals(getString(R.string.modal))) {
			// Strand is offered, but the unit is fixed to the default set below.
			layoutDialog.findViewById(R.id.id_danwei).setVisibility(View.GONE);
			layoutDialog.findViewById(R.id.id_gushu).setVisibility(
					View.VISIBLE);
			layoutDialog.findViewById(R.id.line_chengfennbi).setVisibility(
					View.GONE);
		}

		if (name.equals(getString(R.string.polyester_cotton_yarn))
				|| name.equals(getString(R.string.polyester_viscose_yarn))
				|| name.equals(getString(R.string.cotton_viscose_yarn))) {
			// These blends also get the ratio spinner, the only case here that shows it.
			layoutDialog.findViewById(R.id.id_danwei).setVisibility(View.GONE);
			layoutDialog.findViewById(R.id.id_gushu).setVisibility(
					View.VISIBLE);
			layoutDialog.findViewById(R.id.line_chengfennbi).setVisibility(
					View.VISIBLE);

		}
		// Hemp offers both unit and strand, but without the D option.
		if (name.equals(getString(R.string.hemp))) {
			layoutDialog.findViewById(R.id.id_danwei).setVisibility(
					View.VISIBLE);
			layoutDialog.findViewById(R.id.id_gushu).setVisibility(
					View.VISIBLE);
			layoutDialog.findViewById(R.id.line_chengfennbi).setVisibility(
					View.GONE);

			layoutDialog.findViewById(R.id.rb_single_D).setVisibility(
					View.GONE);
		}
		// This yarn offers unit and strand, but without the N option.
		if (name.equals(getString(R.string.zhensi))) {
			layoutDialog.findViewById(R.id.id_danwei).setVisibility(
					View.VISIBLE);
			layoutDialog.findViewById(R.id.id_gushu).setVisibility(
					View.VISIBLE);
			layoutDialog.findViewById(R.id.line_chengfennbi).setVisibility(
					View.GONE);

			layoutDialog.findViewById(R.id.rb_single_N).setVisibility(
					View.GONE);
		}

		// The default unit is used only when the unit group is not on screen or no unit radio is
		// checked. Because the field is read when save is clicked, it holds whatever the latest
		// showDialoge call set.
		if (name.equals(getString(R.string.polyester_cotton_yarn))
				|| name.equals(getString(R.string.chuntaosha))
				|| name.equals(getString(R.string.all_cotton_yarn))
				|| name.equals(getString(R.string.viscose))
				|| name.equals(getString(R.string.cotton_viscose_yarn))
				|| name.equals(getString(R.string.modal))
				|| name.equals(getString(R.string.polyester_viscose_yarn))) {
			danwei = "S";
		} else if (name.equals(getString(R.string.taolunchangsi))
				|| name.equals(getString(R.string.nylon))
				|| name.equals(getString(R.string.spandex))) {
			danwei = "D";
		} else {
			// Hemp, wool and silk start from the "D" of the first dialog.
			danwei = "D";
		}
		// Only these blends are split by their ratio at submit, so only they need one.
		final boolean blend = name.equals(getString(R.string.polyester_cotton_yarn))
				|| name.equals(getString(R.string.polyester_viscose_yarn))
				|| name.equals(getString(R.string.cotton_viscose_yarn));

		// Cancel has no listener, so dismissing keeps the slot's earlier values. Save branches on
		// slot, reads the dialog's views at click time and writes only that slot's fields.
		builder.setView(layoutDialog)
				.setNegativeButton(getString(R.string.cancel), null)
				.setPositiveButton(getString(R.string.save),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								if (slot == 1) {
									// A blank count is stored as "0", so the check below marks the
									// slot unset instead of parsing empty text.
									shaZhi1 = ((EditText) layoutDialog
											.findViewById(R.id.et_single_count))
											.getText().toString().trim()
											.length() <= 0 ? "0"
											: ((EditText) layoutDialog
													.findViewById(R.id.et_single_count))
													.getText().toString();
									// Starts from the default unit; a checked radio replaces it
									// only while the unit group is on screen.
									danWei1 = danwei;

									if (layoutDialog.findViewById(
											R.id.id_danwei).isShown()) {
										if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_D))
												.isChecked()) {
											danWei1 = "D";
										} else if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_S))
												.isChecked()) {
											danWei1 = "S";
										} else if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_N))
												.isChecked()) {
											danWei1 = "N";
										}
									}
									// rb_single_4 maps to strand 1 and rb_single_5 to strand 2.
									// With the group hidden or neither radio checked, the strand
									// stays 1.
									guShu1 = "1";
									if (layoutDialog
											.findViewById(R.id.id_gushu)
											.isShown()) {
										if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_4))
												.isChecked()) {
											guShu1 = "1";
										} else if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_5))
												.isChecked()) {
											guShu1 = "2";
										}
									}
									// "1" marks that no ratio was chosen, and the blend check
									// below looks for exactly that value. The ratio spinner is
									// read even when its group is hidden, so a non-blend yarn
									// stores whatever the spinner shows.
									chengFenBi1 = "1";
									if (!((Spinner) layoutDialog
											.findViewById(R.id.sp_chengfennbi))
											.getSelectedItem()
											.toString()
											.equals(getString(R.string.please_select))) {
										chengFenBi1 = ((Spinner) layoutDialog
												.findViewById(R.id.sp_chengfennbi))
												.getSelectedItem().toString();
									} else {
										chengFenBi1 = "1";
									}
									Log.d(TAG, "danWei1:" + danWei1
											+ " guShu1:" + guShu1
											+ " chengFenBi1:" + chengFenBi1);
									// Examples: S with count 40 and strand 1 gives 5315 / 40 =
									// 132.875. N with count 30 and strand 2 gives 9000 / 30 × 2 =
									// 600. The int 5315 divided by a Float is float division.
									// An empty count, or a blend left on the ratio placeholder, leaves the
									// slot unset.
									if (Float.valueOf(shaZhi1) == 0
												|| blend && chengFenBi1.equals("1")) {
										// && binds tighter than ||, so the ratio only counts for
										// blends. The earlier value is dropped, so the slot no
										// longer passes isChckData until it is saved again with a
										// count.
										shazhiFloat1 = 0;
										ToastUtils.showToast(getApplicationContext(), "请填写纱支和成分比");
									} else if (danWei1.equals("S")) {
										shazhiFloat1 = 5315
												/ Float.valueOf(shaZhi1)
												* (Integer.valueOf(guShu1));
									} else if (danWei1.equals("N")) {
										shazhiFloat1 = 9000
												/ Float.valueOf(shaZhi1)
												* (Integer.valueOf(guShu1));
									} else if (danWei1.equals("D")
											&& name.equals(getString(R.string.pure_silk))) {
										// Silk in D: count × strand × 0.75. For example, 20
										// doubled gives 20 × 2 × 0.75 = 30. The unit is always S,
										// N or D, so some branch of this chain always assigns the
										// value.
										shazhiFloat1 = Float.valueOf(shaZhi1)
												* (Integer.valueOf(guShu1))
												* 0.75f;
									} else if (danWei1.equals("D")) {
										// Other yarns in D use count × strand directly; 40 single
										// gives 40.
										shazhiFloat1 = Float.valueOf(shaZhi1)
												* (Integer.valueOf(guShu1));
									}
								} else if (slot == 2) {
									// Slot 2 repeats slot 1's steps on its own fields.
									shaZhi2 = ((EditText) layoutDialog
											.findViewById(R.id.et_single_count))
											.getText().toString().trim()
											.length() <= 0 ? "0"
											: ((EditText) layoutDialog
													.findViewById(R.id.et_single_count))
													.getText().toString();
									danWei2 = danwei;

									if (layoutDialog.findViewById(
											R.id.id_danwei).isShown()) {
										if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_D))
												.isChecked()) {
											danWei2 = "D";
										} else if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_S))
												.isChecked()) {
											danWei2 = "S";
										} else if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_N))
												.isChecked()) {
											danWei2 = "N";
										}
									}
									guShu2 = "1";
									if (layoutDialog
											.findViewById(R.id.id_gushu)
											.isShown()) {
										if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_4))
												.isChecked()) {
											guShu2 = "1";
										} else if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_5))
												.isChecked()) {
											guShu2 = "2";
										}
									}
									chengFenBi2 = "1";
									if (!((Spinner) layoutDialog
											.findViewById(R.id.sp_chengfennbi))
											.getSelectedItem()
											.toString()
											.equals(getString(R.string.please_select))) {
										chengFenBi2 = ((Spinner) layoutDialog
												.findViewById(R.id.sp_chengfennbi))
												.getSelectedItem().toString();
									} else {
										chengFenBi2 = "1";
									}
									Log.d(TAG, "danWei2:" + danWei2
											+ " guShu2:" + guShu2
											+ " chengFenBi2:" + chengFenBi2);
									// An empty count, or a blend left on the ratio placeholder, leaves the
									// slot unset.
									if (Float.valueOf(shaZhi2) == 0
												|| blend && chengFenBi2.equals("1")) {
										// Zeroing also undoes any value an earlier save gave this
										// slot.
										shazhiFloat2 = 0;
										ToastUtils.showToast(getApplicationContext(), "请填写纱支和成分比");
									} else if (danWei2.equals("S")) {
										// Example: S count 32 doubled gives 5315 / 32 × 2 =
										// 332.19.
										shazhiFloat2 = 5315
												/ Float.valueOf(shaZhi2)
												* (Integer.valueOf(guShu2));
									} else if (danWei2.equals("N")) {
										// Example: N count 60 single gives 9000 / 60 = 150.
										shazhiFloat2 = 9000
												/ Float.valueOf(shaZhi2)
												* (Integer.valueOf(guShu2));
									} else if (danWei2.equals("D")
											&& name.equals(getString(R.string.pure_silk))) {
										shazhiFloat2 = Float.valueOf(shaZhi2)
												* (Integer.valueOf(guShu2))
												* 0.75f;
									} else if (danWei2.equals("D")) {
										shazhiFloat2 = Float.valueOf(shaZhi2)
												* (Integer.valueOf(guShu2));
									}

								} else if (slot == 3) {
									// Weft slot 3 follows the same steps on the third group of
									// fields.
									shaZhi3 = ((EditText) layoutDialog
											.findViewById(R.id.et_single_count))
											.getText().toString().trim()
											.length() <= 0 ? "0"
											: ((EditText) layoutDialog
													.findViewById(R.id.et_single_count))
													.getText().toString();
									danWei3 = danwei;

									if (layoutDialog.findViewById(
											R.id.id_danwei).isShown()) {
										if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_D))
												.isChecked()) {
											danWei3 = "D";
										} else if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_S))
												.isChecked()) {
											danWei3 = "S";
										} else if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_N))
												.isChecked()) {
											danWei3 = "N";
										}
									}
									guShu3 = "1";
									if (layoutDialog
											.findViewById(R.id.id_gushu)
											.isShown()) {
										if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_4))
												.isChecked()) {
											guShu3 = "1";
										} else if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_5))
												.isChecked()) {
											guShu3 = "2";
										}
									}
									chengFenBi3 = "1";
									if (!((Spinner) layoutDialog
											.findViewById(R.id.sp_chengfennbi))
											.getSelectedItem()
											.toString()
											.equals(getString(R.string.please_select))) {
										chengFenBi3 = ((Spinner) layoutDialog
												.findViewById(R.id.sp_chengfennbi))
												.getSelectedItem().toString();
									} else {
										chengFenBi3 = "1";
									}
									Log.d(TAG, "danWei3:" + danWei3
											+ " guShu3:" + guShu3
											+ " chengFenBi3:" + chengFenBi3);
									// An empty count, or a blend left on the ratio placeholder, leaves the
									// slot unset.
									if (Float.valueOf(shaZhi3) == 0
												|| blend && chengFenBi3.equals("1")) {
										shazhiFloat3 = 0;
										ToastUtils.showToast(getApplicationContext(), "请填写纱支和成分比");
									} else if (danWei3.equals("S")) {
										// Example: S count 21 single gives 5315 / 21 = 253.10.
										shazhiFloat3 = 5315
												/ Float.valueOf(shaZhi3)
												* (Integer.valueOf(guShu3));
									} else if (danWei3.equals("N")) {
										shazhiFloat3 = 9000
												/ Float.valueOf(shaZhi3)
												* (Integer.valueOf(guShu3));
									} else if (danWei3.equals("D")
											&& name.equals(getString(R.string.pure_silk))) {
										shazhiFloat3 = Float.valueOf(shaZhi3)
												* (Integer.valueOf(guShu3))
												* 0.75f;
									} else if (danWei3.equals("D")) {
										shazhiFloat3 = Float.valueOf(shaZhi3)
												* (Integer.valueOf(guShu3));
									}
								} else if (slot == 4) {
									// Weft slot 4 follows the same steps on the fourth group of
									// fields.
									shaZhi4 = ((EditText) layoutDialog
											.findViewById(R.id.et_single_count))
											.getText().toString().trim()
											.length() <= 0 ? "0"
											: ((EditText) layoutDialog
													.findViewById(R.id.et_single_count))
													.getText().toString();
									danWei4 = danwei;

									if (layoutDialog.findViewById(
											R.id.id_danwei).isShown()) {
										if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_D))
												.isChecked()) {
											danWei4 = "D";
										} else if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_S))
												.isChecked()) {
											danWei4 = "S";
										} else if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_N))
												.isChecked()) {
											danWei4 = "N";
										}
									}
									guShu4 = "1";
									if (layoutDialog
											.findViewById(R.id.id_gushu)
											.isShown()) {
										if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_4))
												.isChecked()) {
											guShu4 = "1";
										} else if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_5))
												.isChecked()) {
											guShu4 = "2";
										}
									}
									chengFenBi4 = "1";
									if (!((Spinner) layoutDialog
											.findViewById(R.id.sp_chengfennbi))
											.getSelectedItem()
											.toString()
											.equals(getString(R.string.please_select))) {
										chengFenBi4 = ((Spinner) layoutDialog
												.findViewById(R.id.sp_chengfennbi))
												.getSelectedItem().toString();
									} else {
										chengFenBi4 = "1";
									}
									Log.d(TAG, "danWei4:" + danWei4
											+ " guShu4:" + guShu4
											+ " chengFenBi4:" + chengFenBi4);
									// An empty count, or a blend left on the ratio placeholder, leaves the
									// slot unset.
									if (Float.valueOf(shaZhi4) == 0
												|| blend && chengFenBi4.equals("1")) {
										shazhiFloat4 = 0;
										ToastUtils.showToast(getApplicationContext(), "请填写纱支和成分比");
									} else if (danWei4.equals("S")) {
										shazhiFloat4 = 5315
												/ Float.valueOf(shaZhi4)
												* (Integer.valueOf(guShu4));
									} else if (danWei4.equals("N")) {
										shazhiFloat4 = 9000
												/ Float.valueOf(shaZhi4)
												* (Integer.valueOf(guShu4));
									} else if (danWei4.equals("D")
											&& name.equals(getString(R.string.pure_silk))) {
										// Example: silk 30 D single gives 30 × 1 × 0.75 = 22.5.
										shazhiFloat4 = Float.valueOf(shaZhi4)
												* (Integer.valueOf(guShu4))
												* 0.75f;
									} else if (danWei4.equals("D")) {
										shazhiFloat4 = Float.valueOf(shaZhi4)
												* (Integer.valueOf(guShu4));
									}
								} else if (slot == 5) {
									// Weft slot 5 follows the same steps on the fifth group of
									// fields.
									shaZhi5 = ((EditText) layoutDialog
											.findViewById(R.id.et_single_count))
											.getText().toString().trim()
											.length() <= 0 ? "0"
											: ((EditText) layoutDialog
													.findViewById(R.id.et_single_count))
													.getText().toString();
									danWei5 = danwei;

									if (layoutDialog.findViewById(
											R.id.id_danwei).isShown()) {
										if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_D))
												.isChecked()) {
											danWei5 = "D";
										} else if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_S))
												.isChecked()) {
											danWei5 = "S";
										} else if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_N))
												.isChecked()) {
											danWei5 = "N";
										}
									}
									guShu5 = "1";
									if (layoutDialog
											.findViewById(R.id.id_gushu)
											.isShown()) {
										if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_4))
												.isChecked()) {
											guShu5 = "1";
										} else if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_5))
												.isChecked()) {
											guShu5 = "2";
										}
									}
									chengFenBi5 = "1";
									if (!((Spinner) layoutDialog
											.findViewById(R.id.sp_chengfennbi))
											.getSelectedItem()
											.toString()
											.equals(getString(R.string.please_select))) {
										chengFenBi5 = ((Spinner) layoutDialog
												.findViewById(R.id.sp_chengfennbi))
												.getSelectedItem().toString();
									} else {
										chengFenBi5 = "1";
									}
									Log.d(TAG, "danWei5:" + danWei5
											+ " guShu5:" + guShu5
											+ " chengFenBi5:" + chengFenBi5);
									// An empty count, or a blend left on the ratio placeholder, leaves the
									// slot unset.
									if (Float.valueOf(shaZhi5) == 0
												|| blend && chengFenBi5.equals("1")) {
										shazhiFloat5 = 0;
										ToastUtils.showToast(getApplicationContext(), "请填写纱支和成分比");
									} else if (danWei5.equals("S")) {
										shazhiFloat5 = 5315
												/ Float.valueOf(shaZhi5)
												* (Integer.valueOf(guShu5));
									} else if (danWei5.equals("N")) {
										// Example: N count 48 doubled gives 9000 / 48 × 2 = 375.
										shazhiFloat5 = 9000
												/ Float.valueOf(shaZhi5)
												* (Integer.valueOf(guShu5));
									} else if (danWei5.equals("D")
											&& name.equals(getString(R.string.pure_silk))) {
										shazhiFloat5 = Float.valueOf(shaZhi5)
												* (Integer.valueOf(guShu5))
												* 0.75f;
									} else if (danWei5.equals("D")) {
										shazhiFloat5 = Float.valueOf(shaZhi5)
												* (Integer.valueOf(guShu5));
									}
								} else if (slot == 6) {
									// Weft slot 6 follows the same steps on the sixth group of
									// fields.
									shaZhi6 = ((EditText) layoutDialog
											.findViewById(R.id.et_single_count))
											.getText().toString().trim()
											.length() <= 0 ? "0"
											: ((EditText) layoutDialog
													.findViewById(R.id.et_single_count))
													.getText().toString();
									danWei6 = danwei;

									if (layoutDialog.findViewById(
											R.id.id_danwei).isShown()) {
										if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_D))
												.isChecked()) {
											danWei6 = "D";
										} else if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_S))
												.isChecked()) {
											danWei6 = "S";
										} else if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_N))
												.isChecked()) {
											danWei6 = "N";
										}
									}
									guShu6 = "1";
									if (layoutDialog
											.findViewById(R.id.id_gushu)
											.isShown()) {
										if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_4))
												.isChecked()) {
											guShu6 = "1";
										} else if (((RadioButton) layoutDialog
												.findViewById(R.id.rb_single_5))
												.isChecked()) {
											guShu6 = "2";
										}
									}
									chengFenBi6 = "1";
									if (!((Spinner) layoutDialog
											.findViewById(R.id.sp_chengfennbi))
											.getSelectedItem()
											.toString()
											.equals(getString(R.string.please_select))) {
										chengFenBi6 = ((Spinner) layoutDialog
												.findViewById(R.id.sp_chengfennbi))
												.getSelectedItem().toString();
									} else {
										chengFenBi6 = "1";
									}
									Log.d(TAG, "danWei6:" + danWei6
											+ " guShu6:" + guShu6
											+ " chengFenBi6:" + chengFenBi6);
									// An empty count, or a blend left on the ratio placeholder, leaves the
									// slot unset.
									if (Float.valueOf(shaZhi6) == 0
												|| blend && chengFenBi6.equals("1")) {
										shazhiFloat6 = 0;
										ToastUtils.showToast(getApplicationContext(), "请填写纱支和成分比");
									} else if (danWei6.equals("S")) {
										// Example: S count 60 single gives 5315 / 60 = 88.58.
										shazhiFloat6 = 5315
												/ Float.valueOf(shaZhi6)
												* (Integer.valueOf(guShu6));
									} else if (danWei6.equals("N")) {
										shazhiFloat6 = 9000
												/ Float.valueOf(shaZhi6)
												* (Integer.valueOf(guShu6));
									} else if (danWei6.equals("D")
											&& name.equals(getString(R.string.pure_silk))) {
										shazhiFloat6 = Float.valueOf(shaZhi6)
												* (Integer.valueOf(guShu6))
												* 0.75f;
									} else if (danWei6.equals("D")) {
										// Example: D count 150 doubled gives 300.
										shazhiFloat6 = Float.valueOf(shaZhi6)
												* (Integer.valueOf(guShu6));
									}
								}
							}
						}).create().show();
	}
}
