package ch_s.ru.ir2mpro.handmode.models

/**
 * Closed set of pipeline types, so a when over it needs no else branch.
 */
sealed class PipelineType {
    data object ExcelPipeline : PipelineType()
    data object ExcelPipelineShared : PipelineType()
    data object PDF : PipelineType()

    companion object {
        /** The format of a report for which none is chosen: the Excel statement. */
        val Default: PipelineType get() = ExcelPipeline
    }
}

/** The report format, as HMViewModel.createReport names the pipeline type. */
typealias ReportFormat = PipelineType
