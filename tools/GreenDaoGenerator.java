/*
 * Builds one greenDAO schema in memory, adds nine entities through the entity helper, and only
 * then hands the whole schema to DaoGenerator, which writes every source in the single generateAll
 * call. The helper gives each entity its key before main adds any column, so id comes first in
 * each property list. All columns must be added before generateAll runs, because the generator
 * reads the schema only at that point. args[0] is the only argument read; with none, the run fails
 * at the last step after the schema is built.
 */
import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Schema;

/**
 * Writes DaoMaster, DaoSession and the DAOs (com.template.common.greendao) into args[0] for the
 * hand-written Kotlin entities in com.template.common.data.db. The properties are added in the
 * order of each entity's constructor, which the DAOs call.
 */
public class GreenDaoGenerator {

    public static void main(String[] args) throws Exception {
        // Version 1 becomes DaoMaster's schema version, which the generated open helpers compare
        // with the stored database version to decide on an upgrade.
        Schema schema = new Schema(1, "com.template.common.greendao");

        Entity user = entity(schema, "User");
        // A notNull column is created NOT NULL and bound without a null check; userName, signature
        // and icon below may stay null.
        user.addStringProperty("phoneNumber").notNull();
        user.addStringProperty("password").notNull();
        user.addStringProperty("userName");
        user.addStringProperty("signature");
        user.addStringProperty("icon");

        Entity searchHistory = entity(schema, "SearchHistory");
        searchHistory.addStringProperty("content").notNull();
        searchHistory.addIntProperty("type").notNull();

        Entity message = entity(schema, "Message");
        // userId and petId are plain long columns, not greenDAO relations, so no foreign key or
        // join method is generated for them.
        message.addLongProperty("userId").notNull();
        message.addIntProperty("type").notNull();
        message.addStringProperty("title").notNull();
        message.addStringProperty("subTitle").notNull();
        message.addStringProperty("time").notNull();
        message.addIntProperty("isRead").notNull();

        Entity like = entity(schema, "Like");
        like.addLongProperty("userId").notNull();
        like.addStringProperty("type").notNull();
        like.addStringProperty("likeId").notNull();
        like.addLongProperty("time").notNull();

        Entity bill = entity(schema, "Bill");
        bill.addLongProperty("userId").notNull();
        bill.addIntProperty("billType").notNull();
        bill.addIntProperty("useType").notNull();
        bill.addDoubleProperty("number").notNull();
        bill.addStringProperty("billDate").notNull();

        Entity pet = entity(schema, "Pet");
        pet.addLongProperty("userId").notNull();
        pet.addStringProperty("name").notNull();
        pet.addStringProperty("birth").notNull();
        pet.addIntProperty("sex").notNull();
        pet.addDoubleProperty("weight").notNull();
        // greenDAO stores a boolean as an INTEGER column holding 0 or 1.
        pet.addBooleanProperty("isSterilize").notNull();
        pet.addStringProperty("icon").notNull();

        Entity petGrow = entity(schema, "PetGrow");
        petGrow.addLongProperty("petId").notNull();
        petGrow.addStringProperty("title").notNull();
        petGrow.addStringProperty("content").notNull();
        petGrow.addStringProperty("date").notNull();

        Entity petNurse = entity(schema, "PetNurse");
        petNurse.addLongProperty("petId").notNull();
        petNurse.addStringProperty("title").notNull();
        petNurse.addDoubleProperty("fee").notNull();
        petNurse.addStringProperty("content").notNull();
        petNurse.addStringProperty("date").notNull();

        Entity petPhoto = entity(schema, "PetPhoto");
        petPhoto.addLongProperty("petId").notNull();
        petPhoto.addStringProperty("photoUrl").notNull();
        petPhoto.addStringProperty("createTime").notNull();

        // The output folder must already exist, or generation fails there.
        new DaoGenerator().generateAll(schema, args[0]);
    }

    // The entity class is hand-written, so only its DAO is generated; the id is a nullable Long.
    private static Entity entity(Schema schema, String name) {
        // The name also gives the table name, in upper snake case: SearchHistory becomes
        // SEARCH_HISTORY.
        Entity entity = schema.addEntity(name);
        entity.setJavaPackage("com.template.common.data.db");
        entity.setSkipGeneration(true);
        // Adds the primary key as property id in column _id, ahead of every column main adds
        // later.
        entity.addIdProperty();
        return entity;
    }
}
