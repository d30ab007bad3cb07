/*
 * Lists the calls the IPP record settings presenter makes on its screen, each with a Moxy strategy
 * that decides whether it is replayed.
 */
package app.recording.view;

import androidx.annotation.NonNull;

import app.model.ItemKind;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * IPP record settings screen. The strategies match the ones SecondaryViewState gives its commands.
 */
public interface SecondaryView extends BaseScreenView {

	/**
	 * The latest menu result is kept and replayed to a newly attached view.
	 */
	@StateStrategyType(value = AddToEndSingleStrategy.class)
	void actionMenuResult(boolean flag, @NonNull ItemKind menuItem);

	/**
	 * Delivered once only; a view attached later never sees an old start result.
	 */
	@StateStrategyType(value = OneExecutionStateStrategy.class)
	void setStartRecordResult(boolean flag, @NonNull String message);

	@StateStrategyType(value = AddToEndSingleStrategy.class)
	void updateObjectOptions();

}
