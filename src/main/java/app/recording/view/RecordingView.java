package app.recording.view;

import androidx.annotation.NonNull;

import app.model.ItemKind;
import app.model.ScanResult;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/**
 * The strategy annotations on these methods are matched by the strategies hard-coded in
 * RecordingViewState's commands. Change both together.
 */
public interface RecordingView extends MainView {

	abstract class RecordingViewHelper {

		/**
		 * Forwards to BaseScreenViewHelper.invokeBase.
		 */
		public static void dispatchToBase(@NonNull RecordingView target) {
			BaseScreenViewHelper.invokeBase(target);
		}

		/**
		 * Forwards the flag and ScanResult to invokeBaseWithSnackBar.
		 */
		public static void dispatchToBaseWithSnackBar(@NonNull RecordingView target, boolean flag, @NonNull ScanResult snackBar) {
			BaseScreenViewHelper.invokeBaseWithSnackBar(target, flag, snackBar);
		}

	}

	/*
	 * Отобразить на экране результат запуска записи
	 * flag - выполнен ли запуск записи
	 * message - сообщение, которое отображается на экране
	 */
	@StateStrategyType(value = OneExecutionStateStrategy.class)
	void setStartRecordResult(boolean flag, @NonNull String message);

	/*
	 * Отображение результата действия меню
	 */
	@StateStrategyType(value = AddToEndSingleStrategy.class)
	void actionMenuResult(boolean flag, @NonNull ItemKind menuItem);

	/*
	 * Метод обновляет список объектов
	 */
	@StateStrategyType(value = AddToEndSingleStrategy.class)
	void updateObjectOptions();

	/**
	 * Latest value only: a reattached view receives the last array passed.
	 */
	@StateStrategyType(value = AddToEndSingleStrategy.class)
	void setTime(@NonNull long[] times);

	/**
	 * Shown once, then dropped from the view state, so it is not repeated after the view is
	 * recreated.
	 */
	@StateStrategyType(value = OneExecutionStateStrategy.class)
	void setRecordingInfoResult(boolean flag, @NonNull String info);

}
