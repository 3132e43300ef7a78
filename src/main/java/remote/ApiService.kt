package remote

/**
 * The app's data API, built by Scheduler.createService.
 */
interface ApiService
