/*
 * Drives a cascading product picker made of a title spinner and nine attribute spinners, whose
 * choices open a detail screen. Main titles load through task 1 into the first adapter. Picking a
 * title resets every lower spinner; task 2 then loads that title's detail rows, fills spinners one
 * to eight with distinct values, and updateSubType shows the rows the title uses and records them
 * as bits in valueFlag. The ten selected strings are state shared by the listeners, which write
 * them, and initAdapter, which clears them. On the button, checkData uses valueFlag to require a
 * choice in every flagged row before GoodsHelper is queried and ProductParametersDetailsActivity
 * is started with the selections and their labels.
 */
package com.meltavo.easyhometextile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.meltavo.easyhometextile.R;
import com.meltavo.easyhometextile.activitys.ProductParametersDetailsActivity;
import com.meltavo.easyhometextile.adapter.SpinnerDataAdapter;
import com.meltavo.easyhometextile.api.model.CodeItem;
import com.meltavo.easyhometextile.api.model.ProductCaluateItem;
import com.meltavo.easyhometextile.db.GoodsHelper;
import com.meltavo.easyhometextile.utils.ToastUtils;

/**
 * Row index 0 is the title and rows 1 to 9 are the subtitles. The same index links the spinner,
 * adapter, selection, label and row-container fields, and the parallel arrays built in checkData,
 * hideAfter, initAdapter and initData depend on that order.
 */
public class ProductCalculateFragment extends BaseFragment {
	private static final String TAG = "ProductCalculateFragment";
	private Button btn_calculation_result;

	/**
	 * Spinner i offers the choices for row i; each listener set in initData copies the chosen
	 * value into the matching product_subTitle field.
	 */
	private Spinner sp_product_title;
	private Spinner sp_product_subtitle1;
	private Spinner sp_product_subtitle2;
	private Spinner sp_product_subtitle3;
	private Spinner sp_product_subtitle4;
	private Spinner sp_product_subtitle5;
	private Spinner sp_product_subtitle6;
	private Spinner sp_product_subtitle7;
	private Spinner sp_product_subtitle8;
	private Spinner sp_product_subtitle9;

	/**
	 * Each adapter holds a _listData list of CodeItem. In every adapter but the ninth, element 0
	 * is the please-select placeholder, so position 0 means no choice.
	 */
	private SpinnerDataAdapter productTitleAdapter;
	private SpinnerDataAdapter productSubTitleAdapter1;
	private SpinnerDataAdapter productSubTitleAdapter2;
	private SpinnerDataAdapter productSubTitleAdapter3;
	private SpinnerDataAdapter productSubTitleAdapter4;
	private SpinnerDataAdapter productSubTitleAdapter5;
	private SpinnerDataAdapter productSubTitleAdapter6;
	private SpinnerDataAdapter productSubTitleAdapter7;
	private SpinnerDataAdapter productSubTitleAdapter8;
	private SpinnerDataAdapter productSubTitleAdapter9;

	/**
	 * Selected value per row, where an empty string means nothing chosen; checkData treats null
	 * the same way.
	 */
	private String product_title = "";
	private String product_subTitle1 = "";
	private String product_subTitle2 = "";
	private String product_subTitle3 = "";
	private String product_subTitle4 = "";
	private String product_subTitle5 = "";
	private String product_subTitle6 = "";
	private String product_subTitle7 = "";
	private String product_subTitle8 = "";
	private String product_subTitle9 = "";

	/**
	 * Row labels: checkData appends one to its error toast, and the click handler forwards all ten
	 * as text extras.
	 */
	private TextView viewTextTitle;
	private TextView viewTextSubTitle1;
	private TextView viewTextSubTitle2;
	private TextView viewTextSubTitle3;
	private TextView viewTextSubTitle4;
	private TextView viewTextSubTitle5;
	private TextView viewTextSubTitle6;
	private TextView viewTextSubTitle7;
	private TextView viewTextSubTitle8;
	private TextView viewTextSubTitle9;

	/**
	 * Row containers whose visibility updateSubType and hideAfter toggle; viewTitle is never
	 * hidden because hideAfter starts one past its index.
	 */
	private View viewTitle;
	private View viewSubTitle1;
	private View viewSubTitle2;
	private View viewSubTitle3;
	private View viewSubTitle4;
	private View viewSubTitle5;
	private View viewSubTitle6;
	private View viewSubTitle7;
	private View viewSubTitle8;
	private View viewSubTitle9;

	// 1 main group
	private int valueFlag = 1;

	/**
	 * In the fragment lifecycle this runs after onCreateView, so the button, spinners and labels
	 * bound there are already set. The click listener is attached before initData starts loading
	 * titles.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		btn_calculation_result.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the title and subtitles one to seven go into the lookup. A null result
				// means no stored item matched, so a toast is shown and the screen stays open.
				if (checkData()) {
					ProductCaluateItem product = GoodsHelper
							.findGoodsDetailItem(getActivity(), product_title,
									product_subTitle1, product_subTitle2,
									product_subTitle3, product_subTitle4,
									product_subTitle5, product_subTitle6,
									product_subTitle7);
					if (product == null) {
						ToastUtils.showToast(getActivity(),
								R.string.product_nodata);
						return;
					}

					// The extras carry the selected values and, under the _text keys, the row
					// labels as CharSequence.
					Intent intent = new Intent(getActivity(),
							ProductParametersDetailsActivity.class);
					intent.putExtra("product_title", product_title);
					intent.putExtra("product_subTitle1", product_subTitle1);
					intent.putExtra("product_subTitle2", product_subTitle2);
					intent.putExtra("product_subTitle3", product_subTitle3);
					intent.putExtra("product_subTitle4", product_subTitle4);
					intent.putExtra("product_subTitle5", product_subTitle5);
					intent.putExtra("product_subTitle6", product_subTitle6);
					intent.putExtra("product_subTitle7", product_subTitle7);
					intent.putExtra("product_subTitle8", product_subTitle8);
					intent.putExtra("product_subTitle9", product_subTitle9);
					// product_tj and product_whg come from the matched item rather than from any
					// spinner.
					intent.putExtra("product_tj", product.getTJ());
					intent.putExtra("product_whg", product.getWHG());

					intent.putExtra("product_title_text",
							viewTextTitle.getText());
					intent.putExtra("product_subTitle_text1",
							viewTextSubTitle1.getText());
					intent.putExtra("product_subTitle_text2",
							viewTextSubTitle2.getText());
					intent.putExtra("product_subTitle_text3",
							viewTextSubTitle3.getText());
					intent.putExtra("product_subTitle_text4",
							viewTextSubTitle4.getText());
					intent.putExtra("product_subTitle_text5",
							viewTextSubTitle5.getText());
					intent.putExtra("product_subTitle_text6",
							viewTextSubTitle6.getText());
					intent.putExtra("product_subTitle_text7",
							viewTextSubTitle7.getText());
					intent.putExtra("product_subTitle_text8",
							viewTextSubTitle8.getText());
					intent.putExtra("product_subTitle_text9",
							viewTextSubTitle9.getText());
					startActivity(intent);
				}
			}
		});

		initData();

	}

	// 10 attributes
	private boolean checkData() {
		// Walks the ten rows in step with a mask bit that doubles each time, so row i is checked
		// only when bit 2^i is set in valueFlag. Example: with valueFlag 523 (1+2+8+512), rows 0,
		// 1, 3 and 9 must be non-empty. If row 3 is empty, the toast reads the please-select text
		// followed by row 3's label, and false is returned.
		String errTip = "";
		int nIndex = 1;
		String[] arrtitle = { product_title, product_subTitle1,
				product_subTitle2, product_subTitle3, product_subTitle4,
				product_subTitle5, product_subTitle6, product_subTitle7,
				product_subTitle8, product_subTitle9 };

		TextView[] arrtvTitle = { viewTextTitle, viewTextSubTitle1,
				viewTextSubTitle2, viewTextSubTitle3, viewTextSubTitle4,
				viewTextSubTitle5, viewTextSubTitle6, viewTextSubTitle7,
				viewTextSubTitle8, viewTextSubTitle9 };

		// The loop stops at the first missing row, so only one row is reported per tap.
		for (int i = 0; i < arrtvTitle.length; i++) {
			if ((valueFlag & nIndex) > 0) {
				String title = arrtitle[i];
				TextView tvTitle = arrtvTitle[i];
				if (title == null || title.isEmpty()) {
					String tip = getActivity().getText(R.string.please_select)
							.toString();
					errTip = tip + tvTitle.getText();
					break;
				}
			}
			// Doubled outside the if, so the bit stays aligned with i even for rows that are not
			// required.
			nIndex *= 2;
		}

		// An empty errTip is the only success signal.
		if (errTip == null || errTip.isEmpty()) {
			return true;
		} else {
			ToastUtils.showToast(getActivity(), errTip);
			return false;
		}
	}

	// not include itself
	private void hideAfter(int index) {
		// The null checks skip any row whose container the layout did not provide. Example:
		// hideAfter(0), used when the title goes back to the placeholder, hides rows 1 to 9 and
		// then resets spinners from row 1 through initAdapter(1).
		View[] arrView = { viewTitle, viewSubTitle1, viewSubTitle2,
				viewSubTitle3, viewSubTitle4, viewSubTitle5, viewSubTitle6,
				viewSubTitle7, viewSubTitle8, viewSubTitle9 };

		for (int i = index + 1; i < arrView.length; i++) {
			if (arrView[i] != null) {
				arrView[i].setVisibility(View.GONE);
			}
		}
		// The reset starts one past index, matching the rows just hidden.
		initAdapter(index + 1);
	}

	// resets the spinners from index on and clears all selected values
	private void initAdapter(int index) {
		// One placeholder CodeItem is shared by every list reset here.
		CodeItem codeItem = new CodeItem();
		codeItem.setValue(getString(R.string.please_select));

		// Both arrays stop at row 8, so this loop never empties adapter 9, which keeps its
		// specification entries; spinner 9 is only moved back to position 0 at the end.
		SpinnerDataAdapter[] arrSpinnerDataAdapter = { productTitleAdapter,
				productSubTitleAdapter1, productSubTitleAdapter2,
				productSubTitleAdapter3, productSubTitleAdapter4,
				productSubTitleAdapter5, productSubTitleAdapter6,
				productSubTitleAdapter7, productSubTitleAdapter8 };

		Spinner[] arrSpinner = { sp_product_title, sp_product_subtitle1,
				sp_product_subtitle2, sp_product_subtitle3,
				sp_product_subtitle4, sp_product_subtitle5,
				sp_product_subtitle6, sp_product_subtitle7, sp_product_subtitle8 };

		// All ten selections are cleared whatever index is given, the title included. The title
		// listener therefore has to set product_title again after calling this.
		product_title = "";
		product_subTitle1 = "";
		product_subTitle2 = "";
		product_subTitle3 = "";
		product_subTitle4 = "";
		product_subTitle5 = "";
		product_subTitle6 = "";
		product_subTitle7 = "";
		product_subTitle8 = "";
		product_subTitle9 = "";

		// Example: initAdapter(1) leaves the title list intact and shrinks lists 1 to 8 to the
		// placeholder alone. Selecting position 0 puts each of those spinners back on the
		// placeholder.
		for (int i = index; i < arrSpinnerDataAdapter.length; i++) {
			if (arrSpinnerDataAdapter[i] != null && arrSpinner[i] != null) {
				arrSpinnerDataAdapter[i]._listData.clear();
				arrSpinnerDataAdapter[i]._listData.add(codeItem);
				arrSpinner[i].setSelection(0);
				arrSpinnerDataAdapter[i].notifyDataSetChanged();
			}
		}

		sp_product_subtitle9.setSelection(0);
	}

	private void initData() {
		// Builds all ten adapters, fills their starting lists, binds them to the spinners and
		// attaches the listeners that keep the product_ fields in step with the selections.
		CodeItem codeItem = new CodeItem();
		codeItem.setValue(getString(R.string.please_select));

		productTitleAdapter = new SpinnerDataAdapter(getActivity());
		// Task 1 loads the main titles into productTitleAdapter; the spinner only redraws when
		// notifyTaskCompleted refreshes that adapter.
		startTask(1,R.string.loading);
		
		productSubTitleAdapter1 = new SpinnerDataAdapter(getActivity());
		productSubTitleAdapter2 = new SpinnerDataAdapter(getActivity());
		productSubTitleAdapter3 = new SpinnerDataAdapter(getActivity());
		productSubTitleAdapter4 = new SpinnerDataAdapter(getActivity());
		productSubTitleAdapter5 = new SpinnerDataAdapter(getActivity());
		productSubTitleAdapter6 = new SpinnerDataAdapter(getActivity());
		productSubTitleAdapter7 = new SpinnerDataAdapter(getActivity());
		productSubTitleAdapter8 = new SpinnerDataAdapter(getActivity());
		productSubTitleAdapter9 = new SpinnerDataAdapter(getActivity());

		SpinnerDataAdapter[] arrSpinnerDataAdapter = { productTitleAdapter,
				productSubTitleAdapter1, productSubTitleAdapter2,
				productSubTitleAdapter3, productSubTitleAdapter4,
				productSubTitleAdapter5, productSubTitleAdapter6,
				productSubTitleAdapter7, productSubTitleAdapter8,
				productSubTitleAdapter9 };

		Spinner[] arrSpinner = { sp_product_title, sp_product_subtitle1,
				sp_product_subtitle2, sp_product_subtitle3,
				sp_product_subtitle4, sp_product_subtitle5,
				sp_product_subtitle6, sp_product_subtitle7, sp_product_subtitle8,
				sp_product_subtitle9, };

		for (int i = 0; i < arrSpinner.length; i++) {
			// Row 9 gets the fixed specification list from resources and no placeholder. Every
			// other row gets the placeholder inserted at index 0, which keeps it ahead of any
			// titles task 1 appends to the first list.
			if (i == 9) {
				getProductSpecifications();
			} else {
				arrSpinnerDataAdapter[i]._listData.add(0, codeItem);
			}
			arrSpinner[i].setAdapter(arrSpinnerDataAdapter[i]);
			arrSpinnerDataAdapter[i].notifyDataSetChanged();
		}

		sp_product_title.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// A real title triggers task 2 for its details. Choosing the placeholder
						// hides every lower row and empties their lists.
						if (position != 0) {
							// initAdapter clears product_title along with the rest, so the new
							// title is read after this call, not before.
							initAdapter(1);
							
							product_title = productTitleAdapter._listData.get(
									position).getValue();
							Log.d(TAG, "title:" + product_title);
							startTask(2,R.string.loading);
						} else {
							product_title = "";
							// clear all subtitle
							hideAfter(0);
						}	
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		sp_product_subtitle1
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Position 0 is the placeholder and maps to an empty selection; any other
						// position copies that CodeItem's value.
						if (position != 0) {
							product_subTitle1 = productSubTitleAdapter1._listData
									.get(position).getValue();
							Log.d(TAG, "title:" + product_subTitle1);
						} else {
							product_subTitle1 = "";
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		sp_product_subtitle2
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						if (position != 0) {
							product_subTitle2 = productSubTitleAdapter2._listData
									.get(position).getValue();
							Log.d(TAG, "title:" + product_subTitle2);
						} else {
							product_subTitle2 = "";
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		sp_product_subtitle3
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						if (position != 0) {
							product_subTitle3 = productSubTitleAdapter3._listData
									.get(position).getValue();
							Log.d(TAG, "title:" + product_subTitle3);
						} else {
							product_subTitle3 = "";
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		sp_product_subtitle4
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						if (position != 0) {
							product_subTitle4 = productSubTitleAdapter4._listData
									.get(position).getValue();
							Log.d(TAG, "title:" + product_subTitle4);
						} else {
							product_subTitle4 = "";
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		sp_product_subtitle5
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						if (position != 0) {
							product_subTitle5 = productSubTitleAdapter5._listData
									.get(position).getValue();
							Log.d(TAG, "title:" + product_subTitle5);
						} else {
							product_subTitle5 = "";
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		sp_product_subtitle6
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						if (position != 0) {
							product_subTitle6 = productSubTitleAdapter6._listData
									.get(position).getValue();
							Log.d(TAG, "title:" + product_subTitle6);
						} else {
							product_subTitle6 = "";
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		sp_product_subtitle7
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Clearing first and then assigning has the same effect as the else
						// branches used for rows 1 to 6.
						product_subTitle7 = "";
						if (position != 0) {
							product_subTitle7 = productSubTitleAdapter7._listData
									.get(position).getValue();
							Log.d(TAG, "title:" + product_subTitle7);
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		sp_product_subtitle8
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						product_subTitle8 = "";
						if (position != 0) {
							product_subTitle8 = productSubTitleAdapter8._listData
									.get(position).getValue();
							Log.d(TAG, "title:" + product_subTitle8);
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		sp_product_subtitle9
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						product_subTitle9 = "";
						if (position != 0) {
							// The value comes from the specification strings loaded by
							// getProductSpecifications.
							product_subTitle9 = productSubTitleAdapter9._listData
									.get(position).getValue();
							Log.d(TAG, "product_subTitle9:" + product_subTitle9);
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}

	private void updateSubType() {
		// Rebuilds valueFlag as a bitmask of required rows. Bit 1 (the title) is always set, bit
		// 2^r is set for each row r shown here, and 512 is set for row 9 on a match. Example: a
		// main type whose subTitle2 and subTitle4 are non-blank shows rows 1 and 3 and ends with
		// 1|2|8|512 = 523. If no title matches, the mask stays 1 and row visibility is left as it
		// was.
		valueFlag = 1;
		for (int i = 0; i < GoodsHelper.getInstance().getProductMainTypeList()
				.size(); i++) {
			// The match ignores case and the loop does not stop, so a later matching entry
			// overrides an earlier one.
			if (GoodsHelper.getInstance().getProductMainTypeList().get(i)
					.getTitle().compareToIgnoreCase(product_title) == 0) {
				ProductCaluateItem item = GoodsHelper.getInstance()
						.getProductMainTypeList().get(i);

				// Labels for rows 1 to 7 come from the main type's subTitle2 to subTitle8, one
				// field ahead of the row number. A null, empty or whitespace-only label hides the
				// row.
				if (item.getSubTitle2() != null
						&& !item.getSubTitle2().trim().isEmpty()) {
					viewSubTitle1.setVisibility(View.VISIBLE);
					viewTextSubTitle1.setText(item.getSubTitle2());
					valueFlag |= 2;
				} else {
					viewSubTitle1.setVisibility(View.GONE);
				}

				if (item.getSubTitle3() != null
						&& !item.getSubTitle3().trim().isEmpty()) {
					viewSubTitle2.setVisibility(View.VISIBLE);
					viewTextSubTitle2.setText(item.getSubTitle3());
					valueFlag |= 4;
				} else {
					viewSubTitle2.setVisibility(View.GONE);
				}

				if (item.getSubTitle4() != null
						&& !item.getSubTitle4().trim().isEmpty()) {
					viewSubTitle3.setVisibility(View.VISIBLE);
					viewTextSubTitle3.setText(item.getSubTitle4());
					valueFlag |= 8;
				} else {
					viewSubTitle3.setVisibility(View.GONE);
				}

				if (item.getSubTitle5() != null
						&& !item.getSubTitle5().trim().isEmpty()) {
					viewSubTitle4.setVisibility(View.VISIBLE);
					viewTextSubTitle4.setText(item.getSubTitle5());
					valueFlag |= 16;
				} else {
					viewSubTitle4.setVisibility(View.GONE);
				}

				if (item.getSubTitle6() != null
						&& !item.getSubTitle6().trim().isEmpty()) {
					viewSubTitle5.setVisibility(View.VISIBLE);
					viewTextSubTitle5.setText(item.getSubTitle6());
					valueFlag |= 32;
				} else {
					viewSubTitle5.setVisibility(View.GONE);
				}

				if (item.getSubTitle7() != null
						&& !item.getSubTitle7().trim().isEmpty()) {
					viewSubTitle6.setVisibility(View.VISIBLE);
					viewTextSubTitle6.setText(item.getSubTitle7());
					valueFlag |= 64;
				} else {
					viewSubTitle6.setVisibility(View.GONE);
				}

				if (item.getSubTitle8() != null
						&& !item.getSubTitle8().trim().isEmpty()) {
					viewSubTitle7.setVisibility(View.VISIBLE);
					viewTextSubTitle7.setText(item.getSubTitle8());
					valueFlag |= 128;
				} else {
					viewSubTitle7.setVisibility(View.GONE);
				}

				// Row 8 is neither shown nor flagged here, while row 9 is always shown with the
				// specifications label.
				viewSubTitle9.setVisibility(View.VISIBLE);
				viewTextSubTitle9.setText(getActivity().getText(
						R.string.product_specifications).toString());
				valueFlag |= 512;

			}

		}
	}

	private void addOneItem(SpinnerDataAdapter adapter, String title) {
		// Appends title as a new CodeItem only when no existing entry has an equal value. The
		// check is case-sensitive and scans the whole list. Null or empty titles are dropped.
		// Example: adding "A", "B", "A" to a placeholder-only list yields placeholder, A, B.
		Log.d(TAG, "addOneItem:" + title);
		if (title == null || title.isEmpty()) {
			return;
		}
		boolean bFind = false;
		for (int i = 0; i < adapter._listData.size(); i++) {
			if (adapter._listData.get(i).getValue().equals(title)) {
				bFind = true;
				break;
			}
		}
		if (!bFind) {
			CodeItem codeItem = new CodeItem();
			codeItem.setValue(title);
			adapter._listData.add(codeItem);
			Log.d(TAG, "add:" + title);
		}
	}

	private void updateAllSpinner() {
		Log.d(TAG, "updateAllSpinner:");
		// Each detail row loaded by task 2 feeds its subTitle1 to subTitle8 columns into adapters
		// 1 to 8, in order of first appearance; adapter 9 is not touched. Only the lists change
		// here; the spinners are told in notifyTaskCompleted.
		for (int i = 0; i < GoodsHelper.getInstance()
				.getProductSubDetailList().size(); i++) {
			Log.d(TAG, "in updateAllSpinner:");
			ProductCaluateItem item = GoodsHelper.getInstance()
					.getProductSubDetailList().get(i);

			addOneItem(productSubTitleAdapter1, item.getSubTitle1());
			addOneItem(productSubTitleAdapter2, item.getSubTitle2());
			addOneItem(productSubTitleAdapter3, item.getSubTitle3());
			addOneItem(productSubTitleAdapter4, item.getSubTitle4());
			addOneItem(productSubTitleAdapter5, item.getSubTitle5());
			addOneItem(productSubTitleAdapter6, item.getSubTitle6());
			addOneItem(productSubTitleAdapter7, item.getSubTitle7());
			addOneItem(productSubTitleAdapter8, item.getSubTitle8());

		}
	}
	
	@Override
	protected int runTask(int taskId) {
		// Does the data work for the ids given to startTask: 1 loads main titles and 2 loads
		// details for product_title. It returns the id when the GoodsHelper lookup succeeds and 0
		// when it reports failure; other ids go to BaseFragment.
		int nRet = 0;
		if (taskId == 1){
			boolean result = GoodsHelper.findGoodsName(getActivity());
			if(result){
				// Titles are appended in GoodsHelper's order. The placeholder stays first because
				// initData inserts it at index 0 rather than appending it.
				for (int i = 0; i < GoodsHelper.getInstance().getProductMainTypeList().size(); i++) {
					CodeItem codeItem = new CodeItem();
					codeItem.setValue(GoodsHelper.getInstance().getProductMainTypeList().get(i).getTitle());
					productTitleAdapter._listData.add(codeItem);
					}
				nRet = 1;
			}
		}
		else if ( taskId == 2){
			// On success the distinct values are merged into lists 1 to 8, which the title
			// listener emptied through initAdapter(1) just before starting this task.
			boolean result = GoodsHelper.findDetailByGood(getActivity(), product_title,true);
			if(result){
				updateAllSpinner();
				nRet = 2;
			}
		} else {
			nRet = super.runTask(taskId);
		}

		
		return nRet;
	}

	@Override
	protected void notifyTaskCompleted(int taskId) {
		// Refreshes the adapters whose lists the matching runTask branch changed. After task 2 it
		// also runs updateSubType, so row visibility and valueFlag follow the chosen title. Ids 3
		// to 10 each refresh one adapter.
		super.notifyTaskCompleted(taskId);
		if(taskId == 1){
			productTitleAdapter.notifyDataSetChanged();
		}
		else if(taskId == 2)
		{
			productSubTitleAdapter1.notifyDataSetChanged();
			productSubTitleAdapter2.notifyDataSetChanged();
			productSubTitleAdapter3.notifyDataSetChanged();
			productSubTitleAdapter4.notifyDataSetChanged();
			productSubTitleAdapter5.notifyDataSetChanged();
			productSubTitleAdapter6.notifyDataSetChanged();
			productSubTitleAdapter7.notifyDataSetChanged();
			productSubTitleAdapter8.notifyDataSetChanged();
			updateSubType();
		}
		else if ( taskId == 3){
			productSubTitleAdapter2.notifyDataSetChanged();
		}
		else if ( taskId == 4){
			productSubTitleAdapter3.notifyDataSetChanged();
		}
		else if ( taskId == 5){
			productSubTitleAdapter4.notifyDataSetChanged();
		}
		else if ( taskId == 6){
			productSubTitleAdapter5.notifyDataSetChanged();
		}
		else if ( taskId == 7){
			productSubTitleAdapter6.notifyDataSetChanged();
		}
		else if ( taskId == 8){
			productSubTitleAdapter7.notifyDataSetChanged();
		}
		else if ( taskId == 9){
			productSubTitleAdapter8.notifyDataSetChanged();
		}
		else if ( taskId == 10){
			productSubTitleAdapter9.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates the layout and binds every widget field. Adapters and listeners are set up
		// later, in onActivityCreated and initData.
		View view = inflater.inflate(R.layout.fragment_product_calculate,
				container, false);

		btn_calculation_result = (Button) view
				.findViewById(R.id.calculation_result);
		sp_product_title = (Spinner) view.findViewById(R.id.sp_product_title);
		sp_product_subtitle1 = (Spinner) view
				.findViewById(R.id.sp_product_subtitle1);
		sp_product_subtitle2 = (Spinner) view
				.findViewById(R.id.sp_product_subtitle2);
		sp_product_subtitle3 = (Spinner) view
				.findViewById(R.id.sp_product_subtitle3);
		sp_product_subtitle4 = (Spinner) view
				.findViewById(R.id.sp_product_subtitle4);
		sp_product_subtitle5 = (Spinner) view
				.findViewById(R.id.sp_product_subtitle5);
		sp_product_subtitle6 = (Spinner) view
				.findViewById(R.id.sp_product_subtitle6);
		sp_product_subtitle7 = (Spinner) view
				.findViewById(R.id.sp_product_subtitle7);
		sp_product_subtitle8 = (Spinner) view
				.findViewById(R.id.sp_product_subtitle8);
		sp_product_subtitle9 = (Spinner) view
				.findViewById(R.id.sp_product_subtitle9);

		viewTextTitle = (TextView) view.findViewById(R.id.id_title);
		viewTextSubTitle1 = (TextView) view.findViewById(R.id.id_subtitle1);
		viewTextSubTitle2 = (TextView) view.findViewById(R.id.id_subtitle2);
		viewTextSubTitle3 = (TextView) view.findViewById(R.id.id_subtitle3);
		viewTextSubTitle4 = (TextView) view.findViewById(R.id.id_subtitle4);
		viewTextSubTitle5 = (TextView) view.findViewById(R.id.id_subtitle5);
		viewTextSubTitle6 = (TextView) view.findViewById(R.id.id_subtitle6);
		viewTextSubTitle7 = (TextView) view.findViewById(R.id.id_subtitle7);
		viewTextSubTitle8 = (TextView) view.findViewById(R.id.id_subtitle8);
		viewTextSubTitle9 = (TextView) view.findViewById(R.id.id_subtitle9);

		viewTitle = view.findViewById(R.id.linear_title);
		viewSubTitle1 = view.findViewById(R.id.linear_subtitle1);
		viewSubTitle2 = view.findViewById(R.id.linear_subtitle2);
		viewSubTitle3 = view.findViewById(R.id.linear_subtitle3);
		viewSubTitle4 = view.findViewById(R.id.linear_subtitle4);
		viewSubTitle5 = view.findViewById(R.id.linear_subtitle5);
		viewSubTitle6 = view.findViewById(R.id.linear_subtitle6);
		viewSubTitle7 = view.findViewById(R.id.linear_subtitle7);
		viewSubTitle8 = view.findViewById(R.id.linear_subtitle8);
		viewSubTitle9 = view.findViewById(R.id.linear_subtitle9);

		return view;
	}
	
	private void getProductSpecifications(){
		// Fills adapter 9 from a string-array resource in resource order, without a placeholder.
		// initAdapter never clears this list, so these entries survive every reset.
		String[] arrayData = getResources().getStringArray(R.array.product_specifications_array);
		for(int i=0; i<arrayData.length; i++){
			CodeItem codeItem = new CodeItem();
			codeItem.setValue(arrayData[i]);
			productSubTitleAdapter9._listData.add(codeItem);
		}
	}
}
