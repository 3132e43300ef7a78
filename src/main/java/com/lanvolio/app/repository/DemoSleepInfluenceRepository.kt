/*
 * Repository whose base class gets the factory's demo database helper.
 */
package com.lanvolio.app.repository

import com.lanvolio.app.service.DbHelperFactory

class DemoSleepInfluenceRepository(dbHelperFactory: DbHelperFactory) :
    BaseDatabaseRepository(dbHelperFactory.getDemoHelper()) {
}
