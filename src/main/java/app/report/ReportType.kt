package app.report

import app.model.ItemKind

/** The kind of a hand-mode report, as HMViewModel.createReport names the statement's menu action. */
typealias ReportType = ItemKind
