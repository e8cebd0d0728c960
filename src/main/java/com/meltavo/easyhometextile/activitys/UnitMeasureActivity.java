/*
 * Switches between six unit-conversion panels that are declared as fragments in the layout. Each
 * panel has its own button. onCreate looks the fragments up by id into a fixed-order array, hides
 * all six and shows the length panel. On each click, onClickRb hides all six again in a new
 * transaction and shows the panel at the index that matches the clicked button.
 */
package com.meltavo.easyhometextile.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import com.meltavo.easyhometextile.R;

public class UnitMeasureActivity extends BaseActivity {

	private Button button_length, button_volume, button_area, button_weight, button_dtranslated, button_mtranslated;

	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;

	/**
	 * Index order is length, volume, area, weight, dtranslated, mtranslated, and the click switch
	 * uses the same order.
	 */
	private Fragment[] fragmentsArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_unit);
		getTitleActionBar().setTitle(R.string.home_menu_measures);
		getTitleActionBar().setUpListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		button_length = (Button) findViewById(R.id.button_unit_length);
		button_volume = (Button) findViewById(R.id.button_unit_volume);
		button_area = (Button) findViewById(R.id.button_unit_area);
		button_weight = (Button) findViewById(R.id.button_unit_weight);
		button_dtranslated = (Button) findViewById(R.id.button_unit_dtranslated);
		button_mtranslated = (Button) findViewById(R.id.button_unit_mtranslated);
		fragmentsArray = new Fragment[6];
		fragmentManager = this.getSupportFragmentManager();
		fragmentsArray[0] = fragmentManager.findFragmentById(R.id.home_unit_fragement_length);
		fragmentsArray[1] = fragmentManager.findFragmentById(R.id.home_unit_fragement_volume);
		fragmentsArray[2] = fragmentManager.findFragmentById(R.id.home_unit_fragement_area);
		fragmentsArray[3] = fragmentManager.findFragmentById(R.id.home_unit_fragement_weight);
		fragmentsArray[4] = fragmentManager.findFragmentById(R.id.home_unit_fragement_dtranslated);
		fragmentsArray[5] = fragmentManager.findFragmentById(R.id.home_menu_unit_mtranslated);

		// Every panel is hidden before one is shown, so the first screen never depends on how the
		// layout left them.
		fragmentTransaction = fragmentManager.beginTransaction().hide(fragmentsArray[0]).hide(fragmentsArray[1]).hide(fragmentsArray[2]).hide(fragmentsArray[3]).hide(fragmentsArray[4]).hide(fragmentsArray[5]);
		fragmentTransaction.show(fragmentsArray[0]).commit();

		button_length.setOnClickListener(onClickRb);
		button_volume.setOnClickListener(onClickRb);
		button_area.setOnClickListener(onClickRb);
		button_weight.setOnClickListener(onClickRb);
		button_dtranslated.setOnClickListener(onClickRb);
		button_mtranslated.setOnClickListener(onClickRb);
	}

	/**
	 * One listener is shared by all six buttons and tells them apart by view id.
	 */
	public View.OnClickListener onClickRb = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// A fresh transaction is begun on every click because a committed transaction cannot
			// be committed again. Hiding all six first leaves only the chosen panel visible.
			fragmentTransaction = fragmentManager.beginTransaction().hide(fragmentsArray[0]).hide(fragmentsArray[1]).hide(fragmentsArray[2]).hide(fragmentsArray[3]).hide(fragmentsArray[4]).hide(fragmentsArray[5]);
			switch (v.getId()) {
			case R.id.button_unit_length:
				fragmentTransaction.show(fragmentsArray[0]).commit();
				break;
			case R.id.button_unit_volume:
				fragmentTransaction.show(fragmentsArray[1]).commit();
				break;
			case R.id.button_unit_area:
				fragmentTransaction.show(fragmentsArray[2]).commit();
				break;
			case R.id.button_unit_weight:
				fragmentTransaction.show(fragmentsArray[3]).commit();
				break;
			case R.id.button_unit_dtranslated:
				fragmentTransaction.show(fragmentsArray[4]).commit();
				break;
			case R.id.button_unit_mtranslated:
				fragmentTransaction.show(fragmentsArray[5]).commit();
				break;

			// For an unknown id this transaction with its hides is never committed, so nothing
			// changes on screen.
			default:
				break;
			}
		}
	};

}
