package app.recording.view;

import androidx.annotation.NonNull;

import app.data.TableManualMeasure;
import app.model.ItemKind;
import app.model.ScanResult;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * Adds two calls to MainView. The strategy annotations here must match the strategies that
 * MainViewState2 passes to its commands.
 */
public interface MainView2 extends MainView {

	abstract class MainViewHelper {

		/**
		 * Forwards to BaseScreenViewHelper.invokeBase.
		 */
		public static void dispatchToBase(@NonNull MainView2 target) {
			BaseScreenViewHelper.invokeBase(target);
		}

		/**
		 * Same forwarding as dispatchToBase, but it also passes the flag and ScanResult to
		 * invokeBaseWithSnackBar.
		 */
		public static void dispatchToBaseWithSnackBar(@NonNull MainView2 target, boolean flag, @NonNull ScanResult snackBar) {
			BaseScreenViewHelper.invokeBaseWithSnackBar(target, flag, snackBar);
		}


	}

	/*
	 * Отображение результата действия меню
	 */
	@StateStrategyType(value = AddToEndSingleStrategy.class)
    void actionMenuResult(boolean flag, @NonNull ItemKind menuItem, @NonNull TableManualMeasure menuResult);

	/*
	 * Получить все записи
	 */
	@StateStrategyType(value = AddToEndSingleStrategy.class)
	void dbGetAllRecords(Long tid);

}
