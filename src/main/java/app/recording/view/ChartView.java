/*
 * Adds chart data and approximation-result calls to MainView's display contract.
 */
package app.recording.view;

public interface ChartView extends MainView {

    void setChartData(float[] data);

    void setGetApproximationDataResult(boolean success, String messageResult);

}
