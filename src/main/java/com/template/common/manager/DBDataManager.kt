/*
 * Wraps the greenDAO data-access objects for users, search history, messages, likes, bills, pets
 * and the grow, nurse and photo records of pets, and gives each a small set of query,
 * insert-or-replace and delete calls. Each DAO is fetched lazily from
 * DatabaseManager.greenDaoSession on first use, so that session must be ready before any method
 * here is called. Queries join their conditions with AND and return either one match through
 * unique() or a list. Search history and likes first look for an existing row and reuse it instead
 * of adding a duplicate.
 */
package com.template.common.manager

import com.template.common.data.db.Bill
import com.template.common.data.db.Like
import com.template.common.data.db.Message
import com.template.common.data.db.Pet
import com.template.common.data.db.PetGrow
import com.template.common.data.db.PetNurse
import com.template.common.data.db.PetPhoto
import com.template.common.data.db.SearchHistory
import com.template.common.data.db.User
import com.template.common.greendao.BillDao
import com.template.common.greendao.LikeDao
import com.template.common.greendao.MessageDao
import com.template.common.greendao.PetDao
import com.template.common.greendao.PetGrowDao
import com.template.common.greendao.PetNurseDao
import com.template.common.greendao.PetPhotoDao
import com.template.common.greendao.SearchHistoryDao
import com.template.common.greendao.UserDao

/**
 * 管理DB数据的类,用来操作数据库的数据
 */
object DBDataManager {

    /**
     * Kotlin's default lazy is synchronized, so each DAO is looked up from the session once, on
     * first access, and that same instance is then shared by every caller.
     */
    private val userDataDao by lazy {
        DatabaseManager.greenDaoSession.userDao
    }

    private val searchHistoryDao by lazy {
        DatabaseManager.greenDaoSession.searchHistoryDao
    }

    private val messageDao by lazy {
        DatabaseManager.greenDaoSession.messageDao
    }

    private val likeDao by lazy {
        DatabaseManager.greenDaoSession.likeDao
    }

    private val billDao by lazy {
        DatabaseManager.greenDaoSession.billDao
    }

    private val petDao by lazy {
        DatabaseManager.greenDaoSession.petDao
    }

    private val petGrowDao by lazy {
        DatabaseManager.greenDaoSession.petGrowDao
    }

    private val petNurseDao by lazy {
        DatabaseManager.greenDaoSession.petNurseDao
    }

    private val petPhotoDao by lazy {
        DatabaseManager.greenDaoSession.petPhotoDao
    }

    /**
     * 通过id查询对应的用户数据
     * @userId 用户id
     */
    fun getUserDataById(userId: Long): User? {
        // unique() gives null when no user has this id, and throws if more than one row matches.
        return userDataDao.queryBuilder()?.where(UserDao.Properties.Id.eq(userId))?.unique()
    }

    /**
     * 通过手机号查询对应的用户数据
     * @phoneNumber 电话号码
     */
    fun getUserDataByPhoneNumber(phoneNumber: String): User? {
        // The match is on the exact stored string, so a number saved in another format returns
        // null.
        return userDataDao.queryBuilder()?.where(UserDao.Properties.PhoneNumber.eq(phoneNumber))
                ?.unique()
    }

    /**
     * 插入或替换一条用户数据
     * @user 用户数据
     */
    fun updateUser(user: User): Long {
        // A row with the same primary key is overwritten; otherwise a new row is added, and the
        // row id is returned.
        return userDataDao.insertOrReplace(user)
    }

    fun getSearchHistoryByType(type: Int): List<SearchHistory> {
        // Every search-history row is loaded into memory and then filtered in Kotlin rather than
        // in SQL; if nothing matches, the result is an empty list.
        return searchHistoryDao.loadAll().filter {
            it.type == type
        }
    }

    /**
     * 删除搜索历史记录
     */
    fun deleteSearchHistory() {
        // Clears history of every type, not just one.
        searchHistoryDao.deleteAll()
    }

    /**
     * 添加一条搜索历史记录
     * @return　id
     */
    fun insertSearchHistory(data: SearchHistory): Long {
        // An existing row with the same content and type makes this return that row's id and skip
        // the insert; the same content under another type is a row of its own.
        val hasData = searchHistoryDao.queryBuilder().where(SearchHistoryDao.Properties.Content.eq(data.content), SearchHistoryDao.Properties.Type.eq(data.type)).unique()
        return if (hasData != null){
            hasData.id!!
        }else{
            searchHistoryDao.insert(data)
        }
    }

    /**
     * 获取消息数据
     * @param userId 用户id
     * @param type 消息类型
     * @param isRead 是否已读
     */
    fun getMessages(userId: Long, type: Int, isRead: Int): List<Message> {
        val queryBuild = messageDao.queryBuilder()
        // The user, type and read-flag conditions must all hold, and the flag is compared as a
        // plain Int.
        queryBuild.where(MessageDao.Properties.UserId.eq(userId), MessageDao.Properties.Type.eq(type),MessageDao.Properties.IsRead.eq(isRead))
        return queryBuild.list()
    }

    /**
     * Without the read flag, read and unread messages of this type are both returned.
     */
    fun getMessages(userId: Long, type: Int): List<Message> {
        val queryBuild = messageDao.queryBuilder()
        queryBuild.where(MessageDao.Properties.UserId.eq(userId), MessageDao.Properties.Type.eq(type))
        return queryBuild.list()
    }

    fun setMessageRead(message: List<Message>) {
        // Writes each message's current fields back, matched by key, in one transaction; nothing
        // here changes the read flag, so callers must set it on the objects first.
        messageDao.updateInTx(message)
    }

    /**
     * 插入消息数据
     */
    fun insertMessageData(message: Message) {
        // A message with an existing key replaces that row.
        messageDao.insertOrReplace(message)
    }

    /**
     * 查找like数据
     * @param userId 用户id
     * @param likeId 相关点赞的Id
     * @param type 点赞类型
     */
    fun loadLikeByLikeId(userId: Long, likeId: String, type: String): Like? {
        // Null when the user has no like of this type on this id; more than one matching row makes
        // unique() throw.
        return likeDao.queryBuilder().where(LikeDao.Properties.UserId.eq(userId),LikeDao.Properties.LikeId.eq(likeId),LikeDao.Properties.Type.eq(type)).unique()
    }

    /**
     * 查询某类型下的所有点赞信息
     * @param type 类型
     */
    fun loadLikeByType(userId: Long, type: String): List<Like>{
        return likeDao.queryBuilder().where(LikeDao.Properties.UserId.eq(userId),LikeDao.Properties.Type.eq(type)).list()
    }

    /**
     * 插入点赞信息
     * @param type 点赞类型
     * @param likeId 相关的id
     * @param time 时间戳
     */
    fun insertLike(userId: Long, likeId: String, type: String, time: Long): Like? {
        // A like is unique per user, like id and type: calling this at time 100 and then at time
        // 200 with the same three values leaves one row whose time is 200.
        val hasLike = loadLikeByLikeId(userId, likeId, type)
        val likeData = if(hasLike == null){
            // A null key lets greenDAO assign one; note the constructor takes type before likeId.
            Like(null, userId, type, likeId, time)
        } else {
            hasLike.time = time
            hasLike
        }
        // A result of -1 is treated as failure and mapped to null.
        return if(likeDao.insertOrReplace(likeData) == -1L){
            null
        } else {
            likeData
        }
    }

    /**
     * 删除点赞信息
     * @param likeData 点赞
     */
    fun deleteLike(likeData: Like): Boolean {
        // The row is deleted by its key, and the result is always true.
        likeDao.delete(likeData)
        return true
    }

    /**
     * 插入账单信息
     * @param bill 账单
     */
    fun insertBill(bill: Bill): Boolean {
        // A result of -1 is treated as failure and mapped to false; any other row id gives true.
        return billDao.insertOrReplace(bill) != -1L
    }

    /**
     * 查询所有账单
     * @param userId 用户Id
     */
    fun loadAllBill(userId: Long): List<Bill> {
        // Newest first, ordered by the stored BillDate value.
        return billDao.queryBuilder().where(BillDao.Properties.UserId.eq(userId)).orderDesc(BillDao.Properties.BillDate).list()
    }

    /**
     * 根据日期查询账单
     * @param userId 用户Id
     * @param date 日期
     */
    fun loadBillByDate(userId: Long, date: String): List<Bill> {
        // LIKE with wildcards on both sides, so the date string matches any BillDate that contains
        // it anywhere; a % or _ inside it also acts as a wildcard.
        return billDao.queryBuilder().where(BillDao.Properties.UserId.eq(userId),BillDao.Properties.BillDate.like("%$date%")).orderDesc(BillDao.Properties.BillDate).list()
    }

    /**
     * 查询一段日期的数据
     * @param userId 用户Id
     * @param billType 账单类型
     * @param startDate 开始时间
     * @param endDate 结束时间
     */
    fun loadBillByBillTypeBetweenDate(userId: Long, billType: Int, startDate: String, endDate: String): List<Bill> {
        // BETWEEN includes both bounds, and the string arguments are compared against the column
        // values, so both bounds must use the same format as the stored dates.
        return billDao.queryBuilder().where(BillDao.Properties.UserId.eq(userId),BillDao.Properties.BillType.eq(billType),BillDao.Properties.BillDate.between(startDate,endDate)).orderDesc(BillDao.Properties.BillDate).list()
    }
    /**
     * 删除账单
     * @param bill 账单
     */
    fun deleteBill(bill: Bill): Boolean {
        billDao.delete(bill)
        return true
    }

    /**
     * 插入宠物信息
     * @param pet 宠物
     */
    fun insertPet(pet: Pet): Boolean {
        // A pet with an existing key replaces that row; -1 maps to false.
        return petDao.insertOrReplace(pet) != -1L
    }

    /**
     * 加载所有宠物信息
     * @param userId 用户Id
     */
    fun loadAllPet(userId: Long): List<Pet> {
        // Returns this user's pets in no set order.
        return petDao.queryBuilder().where(PetDao.Properties.UserId.eq(userId)).list()
    }

    /**
     * 删除宠物
     * @param pet 宠物信息
     */
    fun deletePet(pet: Pet): Boolean {
        // Only the pet row is deleted here, and the result is always true.
        petDao.delete(pet)
        return true
    }

    /**
     * 插入宠物成长记录
     * @param petGrow 成长记录
     */
    fun insertPetGrow(petGrow: PetGrow): Boolean {
        // A result of -1 is treated as failure and mapped to false.
        return petGrowDao.insertOrReplace(petGrow) != -1L
    }

    /**
     * 加载所有宠物成长记录
     * @param petId 宠物Id
     */
    fun loadPetGrowByPetId(petId: Long): List<PetGrow> {
        // Records for one pet, in no set order; an unknown id gives an empty list.
        return petGrowDao.queryBuilder().where(PetGrowDao.Properties.PetId.eq(petId)).list()
    }

    /**
     * 删除宠物成长记录
     * @param petGrow 成长记录
     */
    fun deletePetGrow(petGrow: PetGrow): Boolean {
        petGrowDao.delete(petGrow)
        return true
    }

    /**
     * 插入宠物护理记录
     * @param petNurse 宠物护理记录
     */
    fun insertPetNurse(petNurse: PetNurse): Boolean {
        // A result of -1 is treated as failure and mapped to false.
        return petNurseDao.insertOrReplace(petNurse) != -1L
    }

    /**
     * 根据宠物Id查询护理记录
     * @param petId 宠物Id
     */
    fun loadPetNurseByPetId(petId: Long): List<PetNurse> {
        // Records for one pet, in no set order; an unknown id gives an empty list.
        return petNurseDao.queryBuilder().where(PetNurseDao.Properties.PetId.eq(petId)).list()
    }

    /**
     * 删除护理记录
     * @param petNurse 护理记录
     */
    fun deletePetNurse(petNurse: PetNurse): Boolean {
        petNurseDao.delete(petNurse)
        return true
    }

    /**
     * 插入照片
     */
    fun insertPetPhoto(petPhoto: PetPhoto): Boolean {
        // A result of -1 is treated as failure and mapped to false.
        return petPhotoDao.insertOrReplace(petPhoto) != -1L
    }

    /**
     * 加载所有照片
     * @param petId 宠物Id
     */
    fun loadPetPhotoByPetId(petId: Long): List<PetPhoto> {
        // Photos for one pet, in no set order; an unknown id gives an empty list.
        return petPhotoDao.queryBuilder().where(PetPhotoDao.Properties.PetId.eq(petId)).list()
    }

    /**
     * 删除照片
     * @param petPhoto 照片信息
     */
    fun deletePetPhoto(petPhoto: PetPhoto): Boolean {
        // The row is deleted by its key, and the result is always true.
        petPhotoDao.delete(petPhoto)
        return true
    }
}
