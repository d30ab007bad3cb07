package device

/** The device's reset confirmation (answer type 'C'), handed to the measurer to drop its data. */
data object MeasurerAction
