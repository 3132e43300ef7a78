package remote

/**
 * The app's sign-in API, built by Scheduler.createService.
 */
interface AuthService
