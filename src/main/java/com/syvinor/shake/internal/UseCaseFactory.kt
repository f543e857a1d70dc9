/*
 * Builds use-case objects on request, each with the Application from AppInfo, the collaborators
 * that Services returns, and any per-call argument such as a report, a page or a ticket id.
 * Nothing is kept here: every call constructs a new instance, so two calls give two independent
 * use cases. The report form use case also takes its form fields from AppInfo's report
 * configuration as it stands at the moment of the call.
 */
package com.syvinor.shake.internal

import android.app.Application
import com.syvinor.shake.form.ShakeForm
import com.syvinor.shake.internal.domain.models.ShakeReport

/**
 * All constructor arguments below are positional, so their order must follow each use case's
 * parameter list exactly.
 */
object UseCaseFactory {

    fun createReportListing(
        currentPage: Int,
        listingItems: ArrayList<ReportListingItem>
    ): ReportListingUseCase {
        val app = AppInfo.getApplication()
        return ReportListingUseCase(
            app,
            currentPage,
            listingItems,
            Services.reportRepository(),
            Services.reportService()
        )
    }

    fun createAppInfoUseCase(): GetAppInfoUseCase {
        val app = AppInfo.getApplication()
        return GetAppInfoUseCase(app)
    }

    fun createSendReportUseCase(shakeReport: ShakeReport): SendReportUseCase {
        val app = AppInfo.getApplication()
        return SendReportUseCase(
            app,
            shakeReport,
            Services.draftRepository(),
            Services.reportService(),
            Services.fileRepository()
        )
    }

    fun createReportFormUseCase(shakeReport: ShakeReport): ReportFormUseCase {
        val app = AppInfo.getApplication()
        // The form is read from the current report configuration on every call, so each new use
        // case gets whatever form is configured at that moment.
        val reportConfig = AppInfo.getReportConfiguration()
        val fields = reportConfig.shakeForm
        return ReportFormUseCase(
            app,
            shakeReport,
            fields,
            Services.formRepository(),
            Services.formConfigStore(),
            Services.reportService()
        )
    }

    fun createSaveReportUseCase(shakeReport: ShakeReport): SaveReportUseCase {
        val app = AppInfo.getApplication()
        return SaveReportUseCase(
            app,
            shakeReport,
            Services.reportLocalStore(),
            Services.reportMapper(),
            Services.reportService()
        )
    }

    fun createReportDraftUseCase(shakeReport: ShakeReport): ReportDraftUseCase {
        val app = AppInfo.getApplication()
        return ReportDraftUseCase(app, shakeReport, Services.draftStore(), Services.reportService())
    }

    fun createSessionUseCase(): SessionUseCase {
        val app = AppInfo.getApplication()
        return SessionUseCase(
            app,
            Services.sessionRepository(),
            Services.ticketSessionStore(),
            Services.analytics(),
            Services.sessionStore(),
            Services.attachmentRepository(),
            Services.fileRepository(),
            Services.chatRepository()
        )
    }

    /**
     * The ticket id is the only per-call value; every other argument comes from Services.
     */
    fun createTicketUseCase(ticketId: String): TicketUseCase {
        val app = AppInfo.getApplication()
        return TicketUseCase(
            app,
            ticketId,
            Services.ticketRepository(),
            Services.ticketApi(),
            Services.ticketStore(),
            Services.chatSyncer(),
            Services.chatSender(),
            Services.reportService(),
            Services.reportClient(),
            Services.screenshotRepository(),
            Services.logRepository(),
            Services.pendingTicketStore(),
            Services.analytics(),
        )
    }
}
